/*
 * Tests the whole game end to end through TestGame, which runs it without a window and records
 * each frame's image draws by file name. Tests drive frames, clicks and held presses, then check
 * the draw list, sound and music calls, ad calls, saved preferences and the static score fields of
 * PlayState. Preferences are emptied before each test so a high score saved by an earlier test
 * cannot leak in.
 */
package com.alvirix.MrFlappy;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.alvirix.MrFlappy.States.PlayState;
import com.alvirix.MrFlappy.Sprites.Bird;
import com.alvirix.MrFlappy.Sprites.Tube;
import com.alvirix.MrFlappy.TestGame.Draw;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.mockito.MockedConstruction;
import org.mockito.invocation.Invocation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

class GameTest {

    @BeforeEach
    void clearSavedScore() {
        // Flushing writes the empty store back, so create reads no saved high score and starts
        // from 0.
        TestGame.preferences.clear();
        TestGame.preferences.flush();
    }

    @Test
    void splashFillsTheWindowThenTheMenuShows() {
        TestGame game = new TestGame();
        // Frames 1 to 239 each draw only the splash, stretched over the whole 960x540 window; the
        // 240th frame is the first to show the menu.
        for (int i = 1; i < 240; i++) {
            game.frame();
            assertEquals(List.of(new Draw("splashsmall.jpg", 0, 0, 960, 540)), game.draws);
        }
        game.frame();
        assertEquals("menusmall.jpg", game.draws.get(0).name());
    }

    @Test
    void menuShowsButtonFlyingBirdAndLoopingMusic() {
        TestGame game = new TestGame();
        game.frames(250);
        assertNotNull(game.draw("menusmall.jpg"));
        // At 960x540 the button is a quarter of the width (240) wide, 540/2 - 540/10 = 216 high,
        // 10 from the right edge and 540/15 = 36 up. Its centre is therefore (830, 144), which is
        // where clickPlay taps: screen y 396 with y down.
        assertEquals(new Draw("playbtnsmall.png", 710, 36, 240, 216), game.draw("playbtnsmall.png"));
        Draw bird = game.bird();
        game.frame();
        // One frame moves the menu bird both right and up.
        assertTrue(game.bird().x() > bird.x() && game.bird().y() > bird.y());
        verify(TestGame.music).setLooping(true);
        verify(TestGame.music, atLeastOnce()).play();
    }

    @Test
    void menuShowsTheSavedHighscoreAfterARestart() {
        TestGame.preferences.putInteger("highScore", 7).flush();
        // Zeroing the in-memory value means only the read in create can produce 7.
        PlayState.highscore = 0;
        List<Object> texts = new ArrayList<>();
        // Every GlyphLayout built while the game is created becomes a mock whose text, the second
        // constructor argument, is recorded; exactly one is built.
        try (MockedConstruction<GlyphLayout> layouts = mockConstruction(GlyphLayout.class, (layout, context) -> texts.add(context.arguments().get(1)))) {
            new TestGame();
        }
        assertEquals(List.of("Highscore : 7"), texts);
    }

    @Test
    void onlyATapOnThePlayButtonAfterTheSplashClicksAndStartsARound() {
        TestGame game = new TestGame();
        game.frames(10);
        // A tap on the play button while the splash still shows is ignored.
        game.clickPlay();
        game.frames(240);
        // After the splash, a tap away from the button leaves the menu up and plays no beep.
        game.click(100, 100);
        assertNotNull(game.draw("menusmall.jpg"));
        verify(game.sound("beep.wav"), never()).play();
        game.clickPlay();
        verify(game.sound("beep.wav")).play();
        assertNotNull(game.draw("toptubesmall.png"));
        assertNull(game.draw("menusmall.jpg"));
    }

    @Test
    void birdWaitsFlapsAndSinksWhileTheWorldScrollsPast() {
        TestGame game = TestGame.inRound();
        // Each frame now moves a flying bird one tube pitch on (200 units a second for 2.25 s), so
        // it meets no tube while the camera, the ground and the tubes go by.
        when(TestGame.graphics.getDeltaTime()).thenReturn(2.25f);
        // Before the first press the bird keeps its place at y 270, half the height, and the
        // finger hint stays up.
        Draw waiting = game.bird();
        Map<Float, Float> firstTubes = topTubes(game);
        game.frames(20);
        assertEquals(waiting, game.bird());
        assertEquals(270, waiting.y());
        assertNotNull(game.draw("fingersmall.png"));

        // The first press starts the round, plays the wing sound and hides the hint; the second
        // one flaps.
        game.press();
        verify(game.sound("sfx_wing.mp3")).play();
        assertNull(game.draw("fingersmall.png"));
        game.press();
        float flap = game.bird().y();
        game.frame();
        assertTrue(game.bird().y() > flap);
        Map<Float, Float> tubes = new HashMap<>();
        // Starts far below any ground x, so taking the maximum keeps the furthest right position
        // the ground is drawn at.
        float ground = -4320;
        for (int i = 0; i < 60; i++) {
            game.frame();
            // The background is drawn from the camera's left edge, 85 + 480 behind the bird.
            assertEquals(game.bird().x() + 85 - 480, game.draws.get(0).x());
            tubes.putAll(topTubes(game));
            ground = Math.max(ground, game.draw("groundsmall.png").x());
        }
        assertTrue(game.bird().y() < flap);
        assertTrue(ground > 0);
        // Each tube comes round three pitches (3 x 450) further on, at a new height.
        assertTrue(firstTubes.keySet().stream().allMatch(x -> tubes.containsKey(x + 1350)));
        // Some tube that comes round again must sit at a different height than it first did.
        assertFalse(firstTubes.keySet().stream().allMatch(x -> tubes.get(x + 1350).equals(firstTubes.get(x))));
    }

    private static Map<Float, Float> topTubes(TestGame game) {
        // Maps x to y for the top tubes above y 0 in the last frame; two tubes at the same x would
        // make toMap throw.
        return game.draws.stream().filter(d -> d.name().equals("toptubesmall.png") && d.y() > 0)
                .collect(Collectors.toMap(Draw::x, Draw::y));
    }

    @Test
    void passingAGapScoresOncePerTubeAndSpeedsTheBirdUp() {
        // The coin marks a tube's scoring area and stays loaded while the tube is in play.
        assertNotEquals(0, new Tube(0).getCoin().getTextureObjectHandle());
        TestGame game = TestGame.inRound();
        game.press();
        // 400 frames is enough to reach the first coin area, which takes about 330.
        game.fly(400);
        assertEquals(1, PlayState.score);
        // The point sound plays at half volume.
        verify(game.sound("sfx_point.mp3")).play(0.5f);
        float x = game.bird().x();
        game.fly(1);
        // 200 units a second before, 960 / 200 more after.
        assertEquals(204 / 60f, game.bird().x() - x, 0.001f);
    }

    @Test
    void hittingATubeDropsTheBird() {
        TestGame game = TestGame.inRound();
        String colour = game.bird().name().replace("small.png", "");
        Sound hit = game.sound("sfx_hit.mp3"), wing = game.sound("sfx_wing.mp3");
        // Flapping all the time holds the bird at the top, where the first top tube stands.
        for (int i = 0; i < 1000 && mockingDetails(hit).getInvocations().isEmpty(); i++) game.press();
        Draw crash = game.bird();
        // Wing calls are cleared so only presses made after the crash are checked.
        clearInvocations(wing);
        game.press();
        // After the crash the bird shows its colour's falling image, stays at the same x and
        // drops, presses no longer flap, and the hit sound plays once at 0.3.
        game.frames(5);
        assertEquals(colour + "fallingsmall.png", game.bird().name());
        assertEquals(crash.x(), game.bird().x());
        assertTrue(game.bird().y() < crash.y());
        verify(wing, never()).play();
        verify(hit, times(1)).play(0.3f);
    }

    @Test
    void reachingTheGroundSavesABetterScoreAndOpensGameOver() {
        TestGame game = TestGame.inRound();
        game.press();
        game.fly(400);
        // The remaining frames let the bird fall to the ground, which plays the die sound at full
        // volume.
        game.frames(200);
        verify(game.sound("sfx_die.mp3")).play(1.0f);
        // A score of 1 beats the cleared 0, so it is kept in memory and saved.
        assertEquals(1, PlayState.highscore);
        assertEquals(1, TestGame.preferences.getInteger("highScore"));
        // The game-over screen draws only text, so the recorded image draws are empty, and the
        // banner is off.
        assertEquals(List.of(), game.draws);
        assertFalse(MyGdxGame.toggle);
    }

    @Test
    void gameOverKeepsABetterHighscoreAndATapLeadsToTheNextRound() {
        TestGame.preferences.putInteger("highScore", 5).flush();
        TestGame game = TestGame.inRound();
        game.press();
        // The round ends with score 0, so the saved 5 stays both in memory and in the preferences.
        game.frames(100);
        assertEquals(0, PlayState.score);
        assertEquals(5, PlayState.highscore);
        assertEquals(5, TestGame.preferences.getInteger("highScore"));
        // The tap runs the interstitial continuation at once, so the new menu starts with its
        // splash, which takes 245 frames to pass.
        game.click(100, 100);
        game.frames(245);
        assertNotNull(game.draw("menusmall.jpg"));
        game.clickPlay();
        assertNotNull(game.draw("toptubesmall.png"));
    }

    @Test
    void adsFollowTheScreens() {
        TestGame game = TestGame.inRound();
        game.press();
        game.frames(100);
        game.click(100, 100);
        game.frame();
        List<String> calls = new ArrayList<>();
        for (Invocation call : mockingDetails(game.ads).getInvocations()) {
            String name = call.getMethod().getName() + "(" + (call.getArgument(0) instanceof Boolean ? call.getArgument(0) : "") + ")";
            // Consecutive repeats of the same call are collapsed into one, so the list shows only
            // the changes.
            if (calls.isEmpty() || !calls.get(calls.size() - 1).equals(name)) calls.add(name);
        }
        // The banner is on through the menu and the round, off on game over, then the interstitial
        // plays and the banner comes back on.
        assertEquals(List.of("showAds(true)", "showAds(false)", "showInterstitialAd()", "showAds(true)"), calls);
        // The menu that follows game over starts again from its splash.
        assertNotNull(game.draw("splashsmall.jpg"));
    }

    @Test
    void artIsPickedByScreenWidth() {
        try {
            for (String size : new String[] {"verysmall", "small", ""}) {
                // Widths 799, 800 and 1920 fall on both sides of the two size thresholds.
                int width = size.equals("verysmall") ? 799 : size.equals("small") ? 800 : 1920;
                when(TestGame.graphics.getWidth()).thenReturn(width);
                TestGame game = new TestGame();
                game.frame();
                // Below 800 the art is "verysmall", from 800 to 1919 "small", and at 1920 it has
                // no suffix. This holds for the splash, play button, tubes and finger.
                assertNotNull(game.draw("splash" + size + ".jpg"));
                game.frames(245);
                // The menu, start flag and bird use only two sizes, splitting at 800, while the
                // background is "small" only at 1920.
                assertNotNull(game.draw("menu" + (width < 800 ? "verysmall" : "small") + ".jpg"));
                assertNotNull(game.draw("playbtn" + size + ".png"));
                game.clickPlay();
                assertTrue(game.draws.get(0).name().matches("bg\\d+" + (width < 1920 ? "verysmall" : "small") + "\\.jpg"));
                assertNotNull(game.draw("toptube" + size + ".png"));
                assertNotNull(game.draw("finger" + size + ".png"));
                assertNotNull(game.draw("startflag" + (width < 800 ? "verysmall" : "small") + ".png"));
                assertTrue(game.bird().name().endsWith((width < 800 ? "verysmall" : "small") + ".png"));
            }
        } finally {
            // The graphics mock is static and shared by all tests, so the width is put back to 960
            // even when an assertion fails.
            when(TestGame.graphics.getWidth()).thenReturn(960);
        }
    }

    @Test
    void eachBirdTakesOneOfSixColoursWithItsFallingImage() {
        Set<String> colours = new HashSet<>();
        // At most 500 birds are built, stopping once all six colours have been seen.
        for (int i = 0; i < 500 && colours.size() < 6; i++) {
            Bird bird = new Bird(0, 0);
            String colour = name(bird).replace("small.png", "");
            // die switches the bird's texture to the falling image of the same colour.
            bird.die();
            assertEquals(colour + "fallingsmall.png", name(bird));
            colours.add(colour);
        }
        assertEquals(Set.of("red", "blue", "yellow", "green", "white", "pink"), colours);
    }

    private static String name(Bird bird) {
        // The file name comes from the texture behind the bird's region, and the cast requires
        // that texture to be loaded from a file.
        return ((FileTextureData) bird.getTexture().getTexture().getTextureData()).getFileHandle().name();
    }
}
