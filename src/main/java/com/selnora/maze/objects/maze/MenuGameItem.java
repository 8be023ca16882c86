/*
 * Builds one game entry for a menu as a scene2d group. The entry shows a rank-dependent
 * background, play icon and flag, plus a game icon loaded from the given texture path. It also
 * shows labels for the name, the rank number, a chapter number and a "done/total levels" count.
 * Every position and size is derived from the background texture's size, so the background is
 * created and measured first. Touching the entry plays a short scale pulse around its centre. The
 * three asset-name helpers and the two number helpers are pure functions of their argument.
 */
package com.selnora.maze.objects.maze;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;

public class MenuGameItem extends Group
{
    /**
     * Alias for this group, because inside the anonymous listener below `this` refers to the
     * listener rather than the group.
     */
    private Group root;
    public int gameId;
    public int numberStage;
    public int maxLevel;

    private Image background,playIcon,gameIcon,flagIcon,stageBg;
    private Label gameName,txtDescription,txtLevel,txtRank;


    public MenuGameItem(final int gameId, final String name, int numberStage, String uri, int rankId, int maxLevel)
    {
        this.root = this;

        this.gameId = gameId;
        this.numberStage = numberStage;
        this.maxLevel = maxLevel;

        // The background texture depends on rankId through getAssetName, and its width and height
        // are the base unit for the whole layout that follows.
        background = new Image(CoreAssets.getInstance().getTexture(getAssetName(rankId)));
        gameIcon =  new Image(CoreAssets.getInstance().getTexture(uri));
        playIcon = new Image(CoreAssets.getInstance().getTexture(getPlayAssetName(rankId)));
        flagIcon = new Image(CoreAssets.getInstance().getTexture(getFlagAssetName(rankId)));
        stageBg = new Image(CoreAssets.getInstance().getTexture("images/menu/menu_item_stage_bg.png"));

        gameName = new Label(name, CoreAssets.getInstance().getSkin(), "utmavobold");
        txtRank = new Label(String.valueOf(rankId), CoreAssets.getInstance().getSkin(), "utmavobold");
        // The chapter is the stage count divided by 30 and rounded up, then padded to two digits;
        // for example 45 stages gives "CHAPTER 02".
        txtLevel = new Label("CHAPTER " + getNumberLevel(convertLevelToChapter(this.numberStage)), CoreAssets.getInstance().getSkin(), "utmavobold");
        // The count shown is numberStage over maxLevel × 50; for example numberStage 7 and
        // maxLevel 2 give "07/100 levels".
        txtDescription = new Label(getNumberLevel(this.numberStage) + "/" + this.maxLevel * 50 + " levels", CoreAssets.getInstance().getSkin(), "utmavobold");

        // The group is 1.25 times as wide as the background, and the background is centred in it,
        // leaving 12.5% of the background width free on each side. For example, a 400 px
        // background makes the group 500 wide with the background at x = 50.
        setSize(background.getWidth()*1.25f,background.getHeight());
        background.setPosition(getWidth() / 2 - background.getWidth() / 2, 0);

        // The game icon is a square at 90% of the background height, with a top gap of 5% of its
        // own height. It is shifted right by the flag width / 2.25 so it clears the flag, which
        // overhangs the background's left edge.
        gameIcon.setSize(background.getHeight()* 0.9f, background.getHeight() * 0.9f);
        gameIcon.setPosition(background.getX() +flagIcon.getWidth()/2.25f, background.getHeight() - gameIcon.getHeight() * 1.05f);

        gameName.setFontScale(0.8f);
        gameName.setAlignment(Align.left);
        gameName.setColor(41 / 255f, 37 / 255f, 73 / 255f, 1f);
        gameName.setPosition(gameIcon.getX() + gameIcon.getWidth() * 1.15f, gameIcon.getY() + gameIcon.getHeight()*0.85f - gameName.getHeight() * 0.8f);

        txtDescription.setAlignment(Align.left);
        txtDescription.setFontScale(0.4f);
        txtDescription.setColor(Color.BLACK);
        // The description sits under the name, offset by 0.6 of txtLevel's unscaled height (0.4 ×
        // 1.5).
        txtDescription.setPosition(gameName.getX(),gameName.getY() - txtLevel.getHeight() * 0.4f * 1.5f);

        // The play icon's left edge is at x = background width, which is 1/8 of that width inside
        // the background's right edge (at 1.125 ×). The icon therefore overhangs the right side,
        // vertically centred.
        playIcon.setPosition(background.getWidth(), background.getHeight() / 2 - playIcon.getHeight() / 2);
        // The flag is centred on the background's left edge and shares the play icon's vertical
        // centre.
        flagIcon.setPosition(background.getX() - flagIcon.getWidth()/2, playIcon.getY() +playIcon.getHeight()/2 - flagIcon.getHeight()/2);
        stageBg.setPosition(gameName.getX(), playIcon.getY());

        txtLevel.setFontScale(0.3f);
        txtLevel.setAlignment(Align.center);
        txtLevel.setColor(41 / 255f, 37 / 255f, 73 / 255f, 1f);
        // A label's width and height still hold its size from construction, before setFontScale,
        // so they are multiplied by the 0.3 font scale to centre the shrunken text under stageBg.
        txtLevel.setPosition(stageBg.getX() + stageBg.getWidth()/2 - txtLevel.getWidth() / 2, stageBg.getY() - txtLevel.getHeight() * 0.4f * 0.5f);

        txtRank.setFontScale(0.8f);
        txtRank.setAlignment(Align.center);
        txtRank.setColor(Color.WHITE);
        // The same trick is used here: multiplying the unscaled size by the 0.8 font scale and
        // halving it centres the rank number on the flag.
        txtRank.setPosition(flagIcon.getX() + flagIcon.getWidth() / 2 - txtRank.getWidth() * 0.8f * 0.5f, flagIcon.getY() + flagIcon.getHeight() * 0.5f - txtRank.getHeight() * 0.8f * 0.5f);

        // The add order is the draw order, so the background is drawn first and each label after
        // the image it sits on (stageBg before txtLevel, flagIcon before txtRank).
        addActor(background);
        addActor(playIcon);
        addActor(flagIcon);
        addActor(gameIcon);
        addActor(gameName);
        addActor(stageBg);
        addActor(txtDescription);
        addActor(txtLevel);
        addActor(txtRank);

        // Transform must be on for scale actions to affect the children, and origin alignment 1
        // (Align.center) makes the pulse grow from the middle.
        this.setTransform(true);
        this.setOrigin(1);

        this.addListener(new InputListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // The pulse scales to 1.2 over 0.05 s with sine easing, then back to 1 over 0.05
                // s, for 0.1 s in total.
                root.addAction(Actions.sequence(Actions.scaleTo(1.2f,1.2f,0.05f,Interpolation.sine),
                        Actions.scaleTo(1f,1f,0.05f),Actions.run(new Runnable() {
                            @Override
                            public void run() {
                            }
                        })));

                // Returning true claims the touch, so touchUp is delivered to this listener for
                // the same pointer.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

            }
        });
    }

    /**
     * This is a ceiling division by 30: 30 gives 1, 31 gives 2, 60 gives 2 and 0 gives 0.
     */
    public int convertLevelToChapter(int numLevel){
        int residual = (numLevel % 30 > 0) ? 1 : 0;
        int chapter = numLevel/ 30 +  residual;
        return chapter;
    }

    private String getPlayAssetName(int rankId)
    {
        // A remainder of 1 to 3 picks the matching image and 0 picks image 4, so rankId 6 gives
        // play2 and 8 gives play4. A negative rankId yields a negative remainder that matches no
        // branch, so the play1 default is kept.
        int remainder = rankId % 4;
        String returnValue = "images/menu/menu_item_play1.png";

        if(remainder==0) returnValue = "images/menu/menu_item_play4.png";
        else if(remainder==1) returnValue = "images/menu/menu_item_play1.png";
        else if(remainder==2) returnValue = "images/menu/menu_item_play2.png";
        else if(remainder==3) returnValue = "images/menu/menu_item_play3.png";

        return returnValue;
    }

    private String getFlagAssetName(int rankId)
    {
        // This uses the same mapping as getPlayAssetName, but for flag images.
        int remainder = rankId % 4;
        String returnValue = "images/menu/menu_item_flag1.png";

        if(remainder==0) returnValue = "images/menu/menu_item_flag4.png";
        else if(remainder==1) returnValue = "images/menu/menu_item_flag1.png";
        else if(remainder==2) returnValue = "images/menu/menu_item_flag2.png";
        else if(remainder==3) returnValue = "images/menu/menu_item_flag3.png";

        return returnValue;
    }

    /**
     * Values below 10 get a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    private String getNumberLevel(int value) {
        if(value < 10){
            return  "0"+value;
        }
        else
            return ""+value;
    }

    private String getAssetName(int rankId){

        // Ranks 0 to 3 map to lv0 to lv3. From 4 to 20 the cycle 4, 1, 2, 3 repeats, with the lv4
        // default kept at 4, 8, 12, 16 and 20, so 9 gives lv1. Any rank outside 0 to 20 falls to
        // default and gets lv1.
        String returnValue = "images/menu/menu_ic_lv4.png";
        switch (rankId){
            case 0:
                returnValue =  "images/menu/menu_ic_lv0.png";
                break;
            case 1:
                returnValue =  "images/menu/menu_ic_lv1.png";
                break;
            case 2:
                returnValue = "images/menu/menu_ic_lv2.png";
                break;
            case 3:
                returnValue = "images/menu/menu_ic_lv3.png";
                break;
            case 4:
                returnValue = returnValue;
                break;
            case 5:
                returnValue = "images/menu/menu_ic_lv1.png";
                break;
            case 6:
                returnValue = "images/menu/menu_ic_lv2.png";
                break;
            case 7:
                returnValue = "images/menu/menu_ic_lv3.png";
                break;
            case 8:
                returnValue = returnValue;
                break;
            case 9:
                returnValue = "images/menu/menu_ic_lv1.png";
                break;
            case 10:
                returnValue = "images/menu/menu_ic_lv2.png";
                break;
            case 11:
                returnValue = "images/menu/menu_ic_lv3.png";
                break;
            case 12:
                returnValue = returnValue;
                break;
            case 13:
                returnValue = "images/menu/menu_ic_lv1.png";
                break;
            case 14:
                returnValue = "images/menu/menu_ic_lv2.png";
                break;
            case 15:
                returnValue = "images/menu/menu_ic_lv3.png";
                break;
            case 16:
                returnValue = returnValue;
                break;
            case 17:
                returnValue = "images/menu/menu_ic_lv1.png";
                break;
            case 18:
                returnValue = "images/menu/menu_ic_lv2.png";
                break;
            case 19:
                returnValue = "images/menu/menu_ic_lv3.png";
                break;
            case 20:
                returnValue = returnValue;
                break;
            default:
                returnValue = "images/menu/menu_ic_lv1.png";
                break;
        }
        return returnValue;
    }
}
