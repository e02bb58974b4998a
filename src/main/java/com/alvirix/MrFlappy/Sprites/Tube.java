/*
 * Builds one pair of tubes and a coin at a given x, with a random opening height and every size
 * taken from the screen. Positions, textures and collision rectangles are kept in step. reposition
 * moves the same objects to a new x with a fresh random height rather than allocating new ones,
 * and it resets scorable. collides tests a player rectangle against both tube rectangles, while
 * scoring tests it against the coin, and the scorable flag lets the caller count a pass once until
 * the next reposition.
 */
package com.alvirix.MrFlappy.Sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

import java.util.Random;

public class Tube {
    /**
     * Each Tube loads its own textures, and its dispose frees them.
     */
    public Texture topTube;
    public Texture bottomTube;
    public Texture coin;
    /**
     * These static constants are read once, when the class is first used, from the screen height;
     * at height 1080 TUBE_WIDTH is 420, FLUCTUATION 450, TUBE_GAP 300 and LOWEST_OPENING 203.
     */
    public static final int TUBE_WIDTH = Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight() / 9;
    private static final int FLUCTUATION = Gdx.graphics.getHeight() / 2 - Gdx.graphics.getHeight() / 12;
    private static final int TUBE_GAP = Gdx.graphics.getHeight() / 3 - Gdx.graphics.getHeight() / 18;

    private static final int LOWEST_OPENING = Gdx.graphics.getHeight() / 4 - Gdx.graphics.getHeight() / 16;
    public Boolean scorable = true;
    private Random rand;
    private float tubeWidth ;
    private float tubeHeight;
    private Vector2 posTopTube, posBotTube, poscoin;
    private Rectangle boundsTop, boundsBot, boundcoin;

    public Tube(float x) {
        String path = "toptube.png";
        // The width tiers match Bird's, and widths of 1920 and more get the full-size tube.
        if (Gdx.graphics.getWidth() >= 1920) {
            path = "toptube.png";
        } else if (Gdx.graphics.getWidth() >= 800 && Gdx.graphics.getWidth() < 1920) {
            path = "toptubesmall.png";
        } else if (Gdx.graphics.getWidth() < 800) {
            path = "toptubeverysmall.png";
        }

        topTube = new Texture(path);
        topTube.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);
        bottomTube = new Texture(path);
        bottomTube.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Linear);

        coin = new Texture("coinflag3.png");
        rand = new Random();
        // The integer division happens before the float assignment, so width 1920 gives 320.
        tubeWidth = Gdx.graphics.getWidth()/6;
		tubeHeight = Gdx.graphics.getHeight()/5+Gdx.graphics.getHeight()-Gdx.graphics.getHeight()/11;
        // nextInt gives 0 to 449, so at height 1080 the top tube's y lands between 503 and 952.
        posTopTube = new Vector2(x, rand.nextInt(FLUCTUATION) + TUBE_GAP + LOWEST_OPENING);
        // The bottom tube sits TUBE_GAP plus the height plus height/11 below; at height 1080 that
        // is the top tube's y minus 1478.
        posBotTube = new Vector2(x, posTopTube.y - TUBE_GAP - Gdx.graphics.getHeight()-Gdx.graphics.getHeight()/11);
		// The coin ends one coin-width left of the tube centre, just below the top tube.
		poscoin = new Vector2((posBotTube.x+tubeWidth/2)-coin.getWidth(), posTopTube.y-coin.getHeight());
		// The rectangles are narrower than tubeWidth: 1920/6 - 1920/19 = 320 - 101 = 219.
		boundsTop = new Rectangle(posTopTube.x, posTopTube.y, Gdx.graphics.getWidth()/6-Gdx.graphics.getWidth()/19, Gdx.graphics.getHeight()/5+Gdx.graphics.getHeight()-Gdx.graphics.getHeight()/11);
		// The bottom rectangle is height/36 shorter than the top one: at 1080 it is 216 + 1080 -
		// 98 - 30 = 1168 high, so its top edge lies 310 below the top tube.
		boundsBot = new Rectangle(posBotTube.x, posBotTube.y, Gdx.graphics.getWidth()/6-Gdx.graphics.getWidth()/19, Gdx.graphics.getHeight()/5+Gdx.graphics.getHeight()-Gdx.graphics.getHeight()/11-Gdx.graphics.getHeight()/36);
		boundcoin = new Rectangle(poscoin.x, poscoin.y, coin.getWidth(), coin.getHeight());
    }

    public Texture getBottomTube() {
        return bottomTube;
    }

    public Texture getTopTube() {
        return topTube;
    }

    public Texture getCoin() {
		return coin;
	}

    public Vector2 getPosTopTube() {
        return posTopTube;
    }

    public Vector2 getPosBotTube() {
        return posBotTube;
    }

	public Vector2 getPoscoin() {
		return poscoin;
	}

    public Boolean isScorable() {
        return scorable;
    }

    public void setScored() {
        this.scorable = false;
    }
    public void setnotScored() {
        this.scorable = true;
    }
    public void reposition(float x) {
        // The same vectors and rectangles are reused, and they must all move together or
        // collisions would use stale places.
        posTopTube.set(x, rand.nextInt(FLUCTUATION) + TUBE_GAP + LOWEST_OPENING);
        posBotTube.set(x, posTopTube.y - TUBE_GAP - Gdx.graphics.getHeight()-Gdx.graphics.getHeight()/11);
		poscoin.set(tubeWidth/2+x-coin.getWidth(),posTopTube.y-coin.getHeight());
        boundsTop.setPosition(posTopTube.x, posTopTube.y);
        boundsBot.setPosition(posBotTube.x, posBotTube.y);
		boundcoin.setPosition(poscoin.x, poscoin.y);
        // A repositioned tube can be scored again.
        scorable = true;
    }

	/**
	 * Only the tubes count here. The coin is tested separately in scoring.
	 */
	public boolean collides(Rectangle player) {
            return player.overlaps(boundsTop) || player.overlaps(boundsBot);

	}

    public boolean scoring(Rectangle player) {
        // This tests only the coin rectangle; it neither checks nor changes scorable.
        return player.overlaps(boundcoin);

    }

    public void dispose() {
        topTube.dispose();
        bottomTube.dispose();
		coin.dispose();
    }
}
