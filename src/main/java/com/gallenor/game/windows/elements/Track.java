package com.gallenor.game.windows.elements;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.selrotra.BaseConfig;
import com.selrotra.enums.SONGS;
import com.selrotra.game.data.classicmode.SongInfo;
import com.selrotra.resources.ResourcePackage;
import com.selrotra.resources.Resources;

/**
 * One row of a song list: background, song name and a lock for a locked song. Tapping the row
 * selects it on its screen.
 */
public class Track extends Group {

	protected final SongInfo song;
	protected final ResourcePackage resources;
	protected final Label nameLabel;
	private final Image background;
	private final Image lock;
	private final SpriteDrawable idleBg, selectedBg;

	public Track(SongInfo song, final TrackScreen screen, BitmapFont fontBig) {
		this.song = song;
		resources = Resources.getInstance().getPackage("MusicSelectionPackage");
		idleBg = new SpriteDrawable(resources.get("track-bg", Sprite.class));
		selectedBg = new SpriteDrawable(resources.get("track-bg-selected", Sprite.class));
		background = new Image(idleBg);
		setSize(background.getWidth(), background.getHeight());
		nameLabel = new Label(song.name, new Label.LabelStyle(fontBig, Color.WHITE));
		nameLabel.setPosition(getWidth() * 0.05f, getHeight() * 0.5f);
		lock = new Image(resources.get("lock", Sprite.class));
		lock.setPosition(getWidth() - lock.getWidth() * 1.5f, (getHeight() - lock.getHeight()) * 0.5f);
		addActor(background);
		addActor(nameLabel);
		addActor(lock);
		lock.setVisible(isLocked());
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.select(Track.this);
			}
		});
	}

	public SongInfo getSongInfo() {
		return song;
	}

	/**
	 * A song is locked while its code carries the lock tag and no unlock is stored under the code.
	 */
	public boolean isLocked() {
		return song.id == SONGS.LOCKEDSONG && !BaseConfig.getBooleanSetting(song.code);
	}

	public void setSelected(boolean selected) {
		background.setDrawable(selected ? selectedBg : idleBg);
	}

	/**
	 * Shows the song's current state, e.g. after an unlock.
	 */
	public void update() {
		lock.setVisible(isLocked());
	}
}
