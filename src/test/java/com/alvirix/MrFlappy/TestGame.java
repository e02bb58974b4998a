package com.alvirix.MrFlappy;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.*;

import com.alvirix.MrFlappy.AdHandler.AdHandler;
import com.alvirix.MrFlappy.States.PlayState;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import org.mockito.MockedConstruction;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs MyGdxGame on the headless backend with mocked GL, graphics, input and audio. The batch is
 * a mock that records the images each frame draws, by file name.
 */
final class TestGame {
    record Draw(String name, float x, float y, float width, float height) {}

    static final Graphics graphics = mock(Graphics.class);
    static final Input input = mock(Input.class);
    static final Map<String, Sound> sounds = new HashMap<>();
    static final Music music = mock(Music.class);
    static Preferences preferences;
    static InputProcessor processor;

    static {
        try {
            System.setProperty("user.home", Files.createTempDirectory("home").toString());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.updatesPerSecond = -1;
        new HeadlessApplication(new ApplicationAdapter() {}, config);
        Gdx.gl = Gdx.gl20 = mock(GL20.class);
        // A live texture has a GL name; dispose sets it back to 0.
        when(Gdx.gl.glGenTexture()).thenReturn(1);
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.audio = mock(Audio.class);
        when(graphics.getWidth()).thenReturn(960);
        when(graphics.getHeight()).thenReturn(540);
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        doAnswer(i -> processor = i.getArgument(0)).when(input).setInputProcessor(any());
        when(Gdx.audio.newMusic(any())).thenReturn(music);
        when(Gdx.audio.newSound(any())).thenAnswer(i -> {
            FileHandle file = i.getArgument(0);
            if (!file.exists()) throw new AssertionError("missing " + file);
            return sounds.computeIfAbsent(file.name(), name -> mock(Sound.class));
        });
        preferences = Gdx.app.getPreferences("gamePreferences");
        // PlayState sets its tube spacing from the width when it is first loaded: load it at 960.
        PlayState.score = 0;
    }

    final AdHandler ads = mock(AdHandler.class);
    final List<Draw> draws = new ArrayList<>();
    final MyGdxGame game = new MyGdxGame(ads);

    TestGame() {
        sounds.clear();
        clearInvocations(music);
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        doAnswer(i -> {
            i.<Runnable>getArgument(0).run();
            return null;
        }).when(ads).showInterstitialAd(any());
        try (MockedConstruction<SpriteBatch> batch = mockConstruction(SpriteBatch.class, withSettings().defaultAnswer(i -> {
            if (i.getMethod().getName().equals("draw") && i.getArguments().length == 5) {
                Object image = i.getArgument(0);
                Texture texture = image instanceof Texture ? (Texture) image : ((TextureRegion) image).getTexture();
                draws.add(new Draw(((FileTextureData) texture.getTextureData()).getFileHandle().name(),
                        i.getArgument(1), i.getArgument(2), i.getArgument(3), i.getArgument(4)));
            }
            return null;
        }))) {
            game.create();
        }
    }

    static TestGame inRound() {
        TestGame game = new TestGame();
        game.frames(245);
        game.clickPlay();
        return game;
    }

    void frame() {
        draws.clear();
        game.render();
    }

    void frames(int count) {
        for (int i = 0; i < count; i++) frame();
    }

    /** A click released within the frame, as a mouse click mostly comes. */
    void click(int x, int y) {
        when(input.getX()).thenReturn(x);
        when(input.getY()).thenReturn(y);
        when(input.justTouched()).thenReturn(true);
        if (processor != null) processor.touchDown(x, y, 0, Input.Buttons.LEFT);
        frame();
        when(input.justTouched()).thenReturn(false);
    }

    /** A tap still held while the frame runs. */
    void press() {
        when(input.isTouched()).thenReturn(true);
        click(0, 0);
        when(input.isTouched()).thenReturn(false);
    }

    /** Clicks the middle of the play button, in screen pixels with y down. */
    void clickPlay() {
        int width = graphics.getWidth(), height = graphics.getHeight();
        click(width - width / 8 - 10, height - height / 15 - (height / 2 - height / 10) / 2);
    }

    /**
     * Flaps whenever the bird is low in the gap of the tube ahead, as a player would. At 960x540 a
     * gap is 150 high below the top tube's y, the tube's hit box 110 wide, and a flap lifts the
     * bird about 65. The bird reaches the first gap's coin area after about 330 frames.
     */
    void fly(int frames) {
        for (int i = 0; i < frames; i++) {
            Draw bird = bird();
            float gapTop = draws.stream().filter(d -> d.name().startsWith("toptube") && d.y() > 0 && d.x() + 110 > bird.x())
                    .min(Comparator.comparing(Draw::x)).get().y();
            if (bird.y() < gapTop - 145) press();
            else frame();
        }
    }

    Sound sound(String name) {
        return sounds.get(name);
    }

    Draw draw(String name) {
        return draws.stream().filter(d -> d.name().equals(name)).findFirst().orElse(null);
    }

    Draw bird() {
        return draws.stream().filter(d -> d.name().matches("(red|blue|yellow|green|white|pink).*")).findFirst().orElse(null);
    }
}
