/*
 * Robolectric test that opens the decision wheel from the home grid and checks that each spin
 * picks one of the choices listed in the text box.
 */
package com.zaltevio.dateword;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.zaltevio.dateword.activity.LuckyPanMainActivity;
import com.zaltevio.dateword.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DecisionWheelJobTest extends TestSupport {

    @Test
    public void spinPicksOneOfTheListedChoicesEachTime() {
        TestSupport.loginAs("13900009999");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.tapTile(main, R.id.life_rv, "帮你做决定");
        LuckyPanMainActivity wheel = Robolectric.buildActivity(LuckyPanMainActivity.class, TestSupport.nextStarted(main)).setup().get();
        EditText choices = wheel.findViewById(R.id.lucky_choices);
        TextView result = wheel.findViewById(R.id.lucky_result);
        // The prefilled box holds one choice per line; with more than one choice, a first spin has
        // to land on one of them.
        List<String> prefilled = Arrays.asList(choices.getText().toString().split("\n"));
        assertTrue(prefilled.size() > 1);
        wheel.findViewById(R.id.lucky_spin).performClick();
        assertTrue(prefilled.contains(result.getText().toString()));

        // The blank line and the spaces around the second entry must not create extra choices.
        // Forty spins may show only the two trimmed entries, and the set comparison requires both
        // of them to appear.
        choices.setText("看电影\n\n 去爬山 \n");
        Set<String> picked = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            wheel.findViewById(R.id.lucky_spin).performClick();
            picked.add(result.getText().toString());
        }
        assertTrue(picked.toString(), picked.equals(new HashSet<>(Arrays.asList("看电影", "去爬山"))));
    }
}
