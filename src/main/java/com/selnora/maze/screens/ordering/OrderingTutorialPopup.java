/*
 * Builds the end-of-tutorial popup as one group. The constructor loads textures, labels and
 * sounds, lays them out top to bottom against the given width and height, adds them in drawing
 * order and wires two buttons. Next removes the popup and starts play for the stored game id. Home
 * removes it, returns to the menu and asks the controller for a full-screen ad. A light image
 * spins forever behind the reward, and the win sound plays once at construction when sound is
 * enabled.
 */
package com.selnora.maze.screens.ordering;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;
import com.selnora.maze.main.MainGame;
import com.selnora.maze.objects.maze.GameWinFlag;
import com.selnora.maze.objects.maze.GameWinGoldContainer;
import com.selnora.maze.objects.maze.GameWinRewarded;

public class OrderingTutorialPopup extends Group {

    private Group root;
    private Image mBackground;
    private GameWinGoldContainer mGold;
    private Label txtHeader;
    private Label txtGetGold;
    private Label txtGetYou;
    private Image mLight;
    private Image mStar;
    private Image mCoin;
    //Button
    private Button btReplay;
    private Button btVideo;
    private Button btNext;
    private Button btHome;

    private GameWinFlag mTitleFlag;

    private GameWinRewarded mGameWinRewarded;

    //Sound
    private Sound sWin;
    private Sound sClick;

    /**
     * Replaced by the GameId constructor argument; the Next button passes it to goToPlay.
     */
    int vGameId=10;
    public OrderingTutorialPopup(float width,float height,int GameId){

        try{
            // Kept so the anonymous listeners can remove this whole popup from its parent.
            root = this;
            vGameId=GameId;

            //Init
            mBackground=new Image(CoreAssets.getInstance().getTexture("images/win/win_bg.png"));
            txtHeader=new Label("COMPLETED ",CoreAssets.getInstance().getSkin(),"default3");
            txtGetYou=new Label("You completed tutorial!",CoreAssets.getInstance().getSkin(),"default3");
            txtGetGold=new Label("+ 0",CoreAssets.getInstance().getSkin(),"default3");
            mGold=new GameWinGoldContainer(0);
            btHome=new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_home.png"))));
            mTitleFlag=new GameWinFlag("GOOD JOB !");
            mGameWinRewarded=new GameWinRewarded("X1");
            mLight=new Image(CoreAssets.getInstance().getTexture("images/win/win_lights.png"));
            mStar=new Image(CoreAssets.getInstance().getTexture("images/win/win_stars.png"));
            mCoin=new Image(CoreAssets.getInstance().getTexture("images/win/win_coin.png"));


            btReplay=new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_replay.png"))));
            btVideo=new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_video.png"))));
            btNext=new Button(new TextureRegionDrawable(new TextureRegion(CoreAssets.getInstance().getTexture("images/win/win_bt_next.png"))));

            //Set Possition
            mBackground.setSize(width,height);
            mBackground.setPosition(0,0);

            txtHeader.setAlignment(Align.center);
            txtHeader.setColor(0.043137256f, 0.043137256f, 0.043137256f, 1f);
            txtHeader.setFontScale(1.5f);
            // Header sits three of its own heights below the top edge, centered horizontally.
            txtHeader.setPosition(width/2-txtHeader.getWidth()/2,height-txtHeader.getHeight()*3);

            // Gold counter sits 60 units from the right edge, a third of its height below the
            // header's y; the home button mirrors it 60 units from the left at the same y.
            mGold.setPosition(width-mGold.getWidth()-60,txtHeader.getY()-mGold.getHeight()/3);
            btHome.setPosition(60,mGold.getY());

            // Flag is placed two flag heights under the header; the stars then sit just under the
            // flag with half a flag height of gap.
            mTitleFlag.setPosition(width/2-mTitleFlag.getWidth()/2,txtHeader.getY()-mTitleFlag.getHeight()*2);

            mStar.setPosition(width/2-mStar.getWidth()/2,mTitleFlag.getY()-mStar.getHeight()-mTitleFlag.getHeight()/2);

            // Dividing by 1.5 puts the light's lower edge two thirds of its height under the
            // vertical middle.
            mLight.setPosition(width/2-mLight.getWidth()/2,height/2-mLight.getHeight()/1.5f);

            // The reward badge is centered on the light's middle, shifted 30 units down.
            mGameWinRewarded.setPosition(width/2-mGameWinRewarded.getWidth()/2,mLight.getY()+mLight.getHeight()/2-30-mGameWinRewarded.getHeight()/2);

            txtGetGold.setAlignment(Align.center);
            txtGetGold.setColor(0.043137256f, 0.043137256f, 0.043137256f, 1f);
            txtGetGold.setFontScale(1f);
            // Gold text sits half its height above the badge; the coin follows it to the right,
            // and the completion line is stacked above it.
            txtGetGold.setPosition(width/2-txtGetGold.getWidth()/2,mGameWinRewarded.getY()+mGameWinRewarded.getHeight()+txtGetGold.getHeight()/2);

            mCoin.setPosition(txtGetGold.getX()+txtGetGold.getWidth()+mCoin.getWidth()/2,txtGetGold.getY()-mCoin.getHeight()/4);


            txtGetYou.setAlignment(Align.center);
            txtGetYou.setColor(0.043137256f, 0.043137256f, 0.043137256f, 1f);
            txtGetYou.setFontScale(1f);
            txtGetYou.setPosition(width/2-txtGetYou.getWidth()/2,txtGetGold.getY()+txtGetGold.getHeight()+txtGetYou.getHeight()*1.2f);

            // Bottom buttons rest 80 units plus half their own height above the bottom edge;
            // replay is placed 100 units above Next.
            btVideo.setPosition(width/2-btVideo.getWidth()-60,btVideo.getHeight()/2+80);
            btNext.setPosition(width/2-btNext.getWidth()/2,btNext.getHeight()/2+80);

            btReplay.setPosition(width/2-btReplay.getWidth()/2,btNext.getY()+btNext.getHeight()+100);

            // Add order sets drawing order, so later actors draw over earlier ones; the stars come
            // after the light so the spinning rays stay behind them.
            addActor(mBackground);
            addActor(txtHeader);
            addActor(mGold);
            addActor(btHome);
            addActor(mTitleFlag);
            addActor(mLight);
            addActor(mGameWinRewarded);
            addActor(txtGetGold);
            addActor(mCoin);
            addActor(txtGetYou);
            addActor(mStar);
            addActor(btNext);


            this.setSize(width, height);

            // Transform must be on for scale actions to change how a button group is drawn; the
            // centered origin makes the press bounce grow from the middle.
            btNext.setTransform(true);
            btNext.setOrigin(Align.center);
            btNext.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    btNext.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f)));
                    // Returning true claims the touch, so this listener also receives touchUp.
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    // sClick is assigned later in the constructor; it is read only when a touch
                    // ends, after the constructor has finished.
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    root.remove();

                    MainGame.getInstance().goToPlay(vGameId,1);
                }
            });
            btHome.setTransform(true);
            btHome.setOrigin(Align.center);
            btHome.addListener(new InputListener(){
                @Override
                public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                    btHome.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine), Actions.scaleTo(1f, 1f, 0.05f)));
                    return true;
                }
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    if (MainGame.getInstance().checkSoundOnOff()) {
                        sClick.play(MainGame.getInstance().vSoundVolume);
                    }
                    root.remove();
                    MainGame.getInstance().goToMenu();

                    MainGame.getInstance().getControl().showFullAdsRightNow();


                }
            });

            // Origin at the image center makes the endless rotation spin in place, one full turn
            // every 2 seconds.
            mLight.setOrigin(mLight.getWidth()/2,mLight.getHeight()/2);
            mLight.addAction(Actions.repeat(RepeatAction.FOREVER, Actions.rotateBy(360f, 2f)));



            sWin= CoreAssets.getInstance().getSound("sounds/win.mp3");
            sClick= CoreAssets.getInstance().getSound("sounds/click.mp3");
            // Plays the win sound once, only when the game's sound setting is on, at the game's
            // volume.
            if (MainGame.getInstance().checkSoundOnOff()) {
                sWin.play(MainGame.getInstance().vSoundVolume);
            }
        }catch (Exception e){

        }
    }
}
