package com.health.aimanager.manager.mainmanager.mainline;

import java.util.Collection;

/**
 * What a list screen asks of its BaseRecyclerAdapter: the row listener and appending rows.
 */
public interface ItemAdapterContract<Data> {

    void setAdapterListener(BaseRecyclerAdapter.ItemClickListener<Data> adapterListener);

    void addAllData(Collection<Data> dataList);
}
