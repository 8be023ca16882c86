/*
 * Builds a square scene2d group centred on a given point that shows a textured disc image sized to
 * the diameter with a text label over it. The constructor lays both children out in the group's
 * local space. setHint swaps the label text and places the label again. reset readies a pooled
 * instance for reuse.
 */
package com.selnora.maze.objects.onestroke;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.selnora.maze.assets.CoreAssets;

/**
 * Circle
 *
 */
public class CmCircle extends Group implements Pool.Poolable {
	public int mType ;
	public String mId ;
	public int mX1 , mY1 ,mX2 ,mY2 ,mX3 ,mY3 ,mX4 ,mY4  ;

	Image mBackground ;
	Label txtHint ;
	Color[] vPlayerColors = {new Color(225/255f, 39/255f, 92/255f, 1),
			new Color(47/255f, 59/255f, 215/255f, 1),
			new Color(247/255f, 249/255f, 10/255f, 1),
			new Color(43/255f, 232/255f, 18/255f, 1),
			new Color(10/255f, 246/255f, 238/255f, 1)
	};
	
	private static boolean projectionMatrixSet;
	private ShapeRenderer shapeRenderer;
	float mX, mY;
	float mRadius;

	/**
	 * x and y are the centre, so setBounds below moves the group's corner back by the radius; for
	 * x=100 and radius=70 the group spans x 30 to 170.
	 */
	public CmCircle(float x,float y,float radius, boolean matrixSet) {		
		projectionMatrixSet = matrixSet;
		mX = x; mY = y;
		mRadius = radius;
		
		mBackground = new Image(CoreAssets.getInstance().getTexture("images/onestroke/play/play_dragon.png"));
		mBackground.setSize(radius*2, radius*2);
		mBackground.setPosition(0, 0);
		
		txtHint = new Label("  ", CoreAssets.getInstance().getSkin(), "default");
		txtHint.setAlignment(Align.center);
		txtHint.setFontScale(1.5f);
		txtHint.setColor(0f, 3/255f, 6/255f, 1f);
		// The offsets come from the label's measured size, so they depend on the text it holds at
		// the time.
		txtHint.setPosition(mBackground.getX() + (mBackground.getWidth()/4) + txtHint.getWidth()*1.5f , mBackground.getY() + txtHint.getHeight()*1.5f);
		
		
		setBounds(x-radius, y-radius, radius*2, radius*2);
		setSize(radius*2, radius*2);
		setOrigin(Align.center);
		
		addActor(mBackground);
		addActor(txtHint);

	}

		
	/**
	 * The label's width changes with its text, so its position is worked out again from the new
	 * size after every change.
	 */
	public void setHint(String hint){
		txtHint.setText(hint);
		txtHint.setPosition(mBackground.getX() + (mBackground.getWidth()/4) + txtHint.getWidth()*1.5f , mBackground.getY() + txtHint.getHeight()*1.5f);
	}
	
	@Override
	public void reset() {
		// clear also removes the children, so a reset instance no longer shows its background or
		// label; alpha and rotation go back to their defaults.
		this.clear();
		this.addAction(Actions.alpha(1));
		this.setRotation(0);
	}
}
