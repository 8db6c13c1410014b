package mvp;

/**
 * The data source a BasePresenter reads.
 */
public interface BaseModel {
}
