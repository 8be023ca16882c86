// The start command (see README): starts the game on the device stand-in, shows the menu's
// read-out, then runs the steps given in -Dsteps (separated by ';' or ','), printing the read-out
// after each. Run with: mvn test -Dtest=GameStart -Dsteps="tap 540 960; wait 1"
package com.selnora.maze.device;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() {
        Device device = Device.start();
        System.out.println("== after start\n" + device.readout());
        String steps = System.getProperty("steps", "");
        for (String step : steps.split("[;,]")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            device.run(step);
            System.out.println("== after " + step.trim() + "\n" + device.readout());
        }
    }
}
