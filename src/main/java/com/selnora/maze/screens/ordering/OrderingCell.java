/*
 * Builds one numbered tile for the ordering screen: the texture is wrapped in a background image,
 * a number label is layered on top and centered, and the group takes the texture's size so it can
 * be positioned and scaled as one unit.
 */
package com.selnora.maze.screens.ordering;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;

public class OrderingCell extends Group {
    public String name;
    public int maxCell;
    public int x;
    public int y;
    public int BuildLevel;
    public int mNumber;
    public int FloorId;


    public boolean isChangeLayer=false;

    public int Id=0;


    public int mType=1;
    private Image bgLayer;
    Texture bgDrawable;

    public Label txtNumber;

    public OrderingCell(Texture input,int number,int max){
        this.maxCell=max;

        BuildLevel=0;
        mNumber=number;
        FloorId=0;
        this.bgLayer = new Image(input);
        this.bgDrawable = input;
        txtNumber = new Label(String.valueOf(mNumber), CoreAssets.getInstance().getSkin(),"utmavobold128");
        txtNumber.setAlignment(Align.center);
        // The font scale shrinks as max grows: below 4 it stays 1, 4 gives 0.8, 5 gives 0.6, 6 and
        // 7 give 0.5, and 8 or more fall back to 1.
        if(maxCell<4)txtNumber.setFontScale(1f);
        else if(maxCell==4)txtNumber.setFontScale(0.8f);
        else if(maxCell==5)txtNumber.setFontScale(0.6f);
        else if(maxCell==6)txtNumber.setFontScale(0.5f);
        else if(maxCell==7)txtNumber.setFontScale(0.5f);
        else txtNumber.setFontScale(1f);
        txtNumber.setColor(0.458823529f, 0.431372549f, 0.4f, 1f);
        txtNumber.setPosition(bgLayer.getWidth()/2-txtNumber.getWidth()/2,bgLayer.getHeight()/2-txtNumber.getHeight()/2);

        // Background is added before the label so the number draws over it.
        addActor(this.bgLayer);

        addActor(txtNumber);

        setSize(bgLayer.getWidth(),bgLayer.getHeight());
        // Alignment 1 is Align.center, so rotation and scaling pivot on the tile's middle.
        setOrigin(1);
    }
}
