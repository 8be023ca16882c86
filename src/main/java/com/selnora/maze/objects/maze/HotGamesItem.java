/*
 * A tappable tile for one game, inside a group 1.5 times as tall as it is wide. It holds a square
 * icon at the top, the game name below the icon and a star image. Pressing the tile plays a short
 * scale pulse, and releasing it does nothing here. The id is public for code outside the tile.
 */
package com.selnora.maze.objects.maze;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.selnora.maze.assets.CoreAssets;

public class HotGamesItem extends Group{
    private Group root;
    /**
     * Set from the constructor argument. Nothing inside this class reads it.
     */
    public int gameId;
    private Image gameIcon;
    private Label gameName;
    private Image starBg;

    
    public HotGamesItem(int gameId_, String gameName_, String gameIconPath, float size) {
        root = this;
        
        gameId = gameId_;
        gameIcon = new Image(CoreAssets.getInstance().getTexture(gameIconPath));
        gameName = new Label(gameName_, CoreAssets.getInstance().getSkin(), "utmavobold");
        starBg = new Image(
                CoreAssets.getInstance().getTexture("images/menu/menu_5star.png"));
        
        // For example, size 200 gives a 200 by 300 tile. The icon then sits at y 100 and fills the
        // top 200 units.
        setSize(size, size*1.5f);
        
        gameIcon.setSize(size, size);
        gameIcon.setPosition(0, getHeight()-gameIcon.getHeight());
        
        gameName.setFontScale(0.3f);
        gameName.setAlignment(Align.center);
        gameName.setColor(Color.WHITE);
        // The name is centred and dropped below the icon by 0.3 × 2.5 = 0.75 of the label's
        // height.
        gameName.setPosition(getWidth()/2 - gameName.getWidth()/2, gameIcon.getY() - gameName.getHeight()*0.3f*2.5f);
        
        // The star image is centred and raised above the name's y by its own height.
        starBg.setPosition(getWidth()/2-starBg.getWidth()/2, gameName.getY() + starBg.getHeight());
        
        addActor(gameIcon);
        addActor(gameName);
        addActor(starBg);
        
        // Transform is on and the origin is centred, so the pulse scales the tile in place rather
        // than from a corner.
        setTransform(true);
        setOrigin(Align.center);
        addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The press pulse scales to 1.2 in 0.05 s and back in 0.05 s. Returning true keeps
                // the touch for this listener.
                root.addAction(sequence(scaleTo(1.2f, 1.2f, 0.05f, Interpolation.sine),
                        scaleTo(1f, 1f, 0.05f), run(new Runnable() {
                    @Override
                    public void run() {
                        
                    }
                })));
                return true;
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                
            }
        });
        
    }
    
}
