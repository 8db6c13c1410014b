package com.health.aimanager.manager.mytoolmanager;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mytoolmanager.widget.RulerView;

/**
 * Full-screen ruler: the scale runs down the edge, two fingers measure, the button switches
 * between inches and centimetres.
 */
public class RulerActivity extends AppCompatActivity {

    public RulerView rulerView;
    public Button unitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ruler);
        ToolHelper.initToolbar(this, R.string.尺子);
        rulerView = findViewById(R.id.ruler_view);
        unitButton = findViewById(R.id.ruler_unit);
        showUnit();
        unitButton.setOnClickListener(v -> {
            rulerView.setUnitType(rulerView.getUnitType() == RulerView.UnitConverter.UNIT_CM
                    ? RulerView.UnitConverter.UNIT_CM_FLAG_INCH : RulerView.UnitConverter.UNIT_CM);
            showUnit();
        });
    }

    /**
     * The button names the unit shown now.
     */
    public void showUnit() {
        unitButton.setText(rulerView.getUnitType() == RulerView.UnitConverter.UNIT_CM ? R.string.厘米 : R.string.英寸);
    }
}
