/*
 * Shows one power-of-two tile as a scene2d group: a background image with a number label centred
 * over it. updateLevel turns a level into its value, sets the text, shrinks the font for long
 * numbers, plays a short pulse and, for some values, swaps in a generated rounded-rectangle
 * background through setBg. setBg keeps each generated texture in ownedBg and disposes the one it
 * replaces, while the texture passed to the constructor stays with its caller.
 */
package com.selnora.maze.screens.twozero;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;

public class TwoZeroBuildCell extends Group {
    public String name;
    public boolean isChangeLayer = false;
    public int BuildId = 0;
    public int BuildLevel = 0;
    public int FloorId = 0;
    private Image bgLayer;
    Texture bgDrawable;
    private Texture ownedBg;
    public Label txtNumber;
    /**
     * The group takes the background image's size, and the label starts as "2", centred from its
     * initial preferred size.
     */
    public TwoZeroBuildCell(Texture bgLayer) {
        this.bgLayer = new Image(bgLayer);
        bgDrawable = bgLayer;
        txtNumber = new Label(String.valueOf(2), CoreAssets.getInstance().getSkin(), "utmavobold128");
        txtNumber.setAlignment(1);
        txtNumber.setFontScale(1f);
        txtNumber.setColor(0.45882353f, 0.43137255f, 0.4f, 1f);
        txtNumber
                .setPosition(this.bgLayer.getWidth() / 2 - txtNumber.getWidth() / 2,
                        this.bgLayer.getHeight() / 2 - txtNumber.getHeight() / 2);
        addActor(this.bgLayer);
        addActor(txtNumber);
        setSize(this.bgLayer.getWidth(),this.bgLayer.getHeight());
        setOrigin(Align.center);
    }
    // Shows 2^level and recolours the tile for the matching value
    public void updateLevel(int level){
        Gdx.app.log("CHECKUPDATE","BUILDLEVEL2:"+level);
        // Computes 2 to the power level by repeated doubling; level 0 or below gives 1, and level
        // 5 doubles five times to 32.
        int n = 1;
        for(int i = 0;i<level;i++){
            n*=2;
        }
        txtNumber.setText(n);
        // Values below 100 keep whatever scale the label already has, since the scale is never set
        // back to 1 here; 128 gets 0.75 and 1024 gets 0.5.
        if(n>=100&&n<=999){
            txtNumber.setFontScale(0.75f);
        }else if(n>=1000){
            txtNumber.setFontScale(0.5f);
        }
        addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.1f,Interpolation.sine),Actions.scaleTo(1f,1f,0.1f)));
        // Only the listed values recolour the tile; others such as 2, 64 or 256 keep the current
        // background, and the near-white text set at 8 stays for later values.
        Color color = null;
        if(n==4){
            color = new Color(0.91764706f, 0.8784314f, 0.7921569f, 1f);
            setBg(color);
        }else if(n == 8){
            color = new Color(0.9098039f, 0.7019608f, 0.5058824f, 1f);
            setBg(color);
            txtNumber.setColor(Color.valueOf("#fefefe"));
        }else if(n == 16){
            color = new Color(0.87058824f, 0.5686275f, 0.37254903f, 1f);
            setBg(color);
        }else if(n == 32){
            color = new Color(0.9019608f, 0.50980395f, 0.4f, 1f);
            setBg(color);
        }else if(n == 128){
            color = new Color(0.93333334f, 0.8509804f, 0.48235294f, 1f);
            setBg(color);
        }else if(n == 512){
            color = new Color(0f, 0.6745098f, 0.93333334f, 1f);
            setBg(color);
        }else if(n == 1024){
            color = new Color(0.34509805f, 0.7254902f, 0.61960787f, 1f);
            setBg(color);
        }else if(n == 2048){
            color = new Color(0.5058824f, 0.4f, 0.827451f, 1f);
            setBg(color);
        }

    }
    /**
     * The image switches to the new texture before the old one is disposed, so it never draws a
     * disposed texture; on the first call ownedBg is null and the constructor's texture is left
     * alone.
     */
    private void setBg(Color color){
        Texture old = ownedBg;
        ownedBg = createPixmapRoundCornerRect(color,(int)(getWidth()), (int)(getHeight()),8);
        bgLayer.setDrawable(new TextureRegionDrawable(ownedBg));
        if(old != null) old.dispose();
    }
    /**
     * Fills four corner circles plus two overlapping bands; for 100x100 with radius 8 the circles
     * centre on (8,8), (92,8), (92,92) and (8,92), one band covers rows 8 to 92 at full width and
     * the other columns 8 to 92 at full height. The caller owns the returned Texture.
     */
    public static Texture createPixmapRoundCornerRect(Color rgba8888,int width, int height,
                                                      int cornerRadius) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(rgba8888);

        pixmap.fillCircle(cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(width - cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(width - cornerRadius, height - cornerRadius, cornerRadius);
        pixmap.fillCircle(cornerRadius, height - cornerRadius, cornerRadius);

        pixmap.fillRectangle(0, cornerRadius, width, height - 2 * cornerRadius);
        pixmap.fillRectangle(cornerRadius, 0, width - 2 * cornerRadius, height);

        Texture roundRectTexture = new Texture(pixmap);
        pixmap.dispose();

        return roundRectTexture;
    }
}
