/*
 * Checks that the ruler starts in UNIT_CM_FLAG_INCH with the button reading 英寸. Each press of the
 * unit button toggles to UNIT_CM with the label 厘米, and back again.
 */
package com.health.aimanager.manager.mytoolmanager;

import com.health.aimanager.igoodluck.R;
import com.health.aimanager.manager.mytoolmanager.widget.RulerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RulerActivityTest {

    @Test
    public void buttonSwitchesBetweenInchesAndCentimetres() {
        RulerActivity activity = Robolectric.buildActivity(RulerActivity.class).setup().get();
        assertEquals(RulerView.UnitConverter.UNIT_CM_FLAG_INCH, activity.rulerView.getUnitType());
        assertEquals(activity.getString(R.string.英寸), activity.unitButton.getText().toString());
        activity.unitButton.performClick();
        assertEquals(RulerView.UnitConverter.UNIT_CM, activity.rulerView.getUnitType());
        assertEquals(activity.getString(R.string.厘米), activity.unitButton.getText().toString());
        // A second press must return to the starting unit, showing the button toggles between
        // exactly two states.
        activity.unitButton.performClick();
        assertEquals(RulerView.UnitConverter.UNIT_CM_FLAG_INCH, activity.rulerView.getUnitType());
    }
}
