/*
 * Builds a horizontal row of disabled skin "indicator" buttons, centered across the stage width
 * with 10-unit gaps, and keeps exactly one of them checked. The constructor checks the first
 * button, and setChoose moves the check to another index.
 */
package com.selnora.maze.objects.common;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.selnora.maze.assets.CoreAssets;

import java.util.ArrayList;

public class IndicatorGroup extends Group {
    private ArrayList<Button> listButton;
    private int MAX = 6;

    public IndicatorGroup(int _max, Stage stage) {
        this.MAX = _max;
        Button buttonTmp = new Button(CoreAssets.getInstance().getSkin(), "indicator");
        // Left margin that centers the row: a stage 480 wide, buttons 20 wide and MAX 6 give (480
        // - 120 - 50) / 2 = 155.
        float offsetX = (stage.getWidth() - buttonTmp.getWidth() * MAX - (MAX - 1) * 10) / 2;
        listButton = new ArrayList<>();
        for (int i = 0; i < MAX; i++) {
            Button button = new Button(CoreAssets.getInstance().getSkin(), "indicator");
            listButton.add(button);
            button.setChecked(false);
            button.setPosition(i * (button.getWidth() + 10) + offsetX, 0);
            addActor(button);
            button.setDisabled(true);
        }
        listButton.get(0).setChecked(true);
        setSize(stage.getWidth(), buttonTmp.getHeight());
    }

    public void setChoose(int _N) {
        for (int i = 0; i < MAX; i++) {
            listButton.get(i).setChecked(false);
        }
        // _N must lie in 0..MAX-1, or the list lookup throws.
        listButton.get(_N).setChecked(true);
    }
}
