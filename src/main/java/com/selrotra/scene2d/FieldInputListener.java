/*
 * Turns input events on an AlignedTextField into changes to the field's own state. touchDown
 * focuses it, keyDown moves the cursor and runs clipboard commands, and keyTyped edits text and
 * cursorPosition, calling updateDisplayText after each change. keyUp stops the arrow repeat that
 * keyDown schedules on the field's shared keyRepeatTask.
 */
package com.selrotra.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;

/**
 * Touch and key handling of an AlignedTextField: a touch focuses it with the cursor at the end,
 * arrows/home/end move the cursor (held arrows repeat), ctrl+c/x/v/a copy, cut, paste and select
 * all, and typed characters edit the text.
 */
class FieldInputListener extends InputListener {
	private final AlignedTextField field;

	FieldInputListener(AlignedTextField field) {
		this.field = field;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		// A disabled field still returns true, so the touch is consumed without focusing the field
		// or opening the keyboard.
		if (field.disabled) {
			return true;
		}
		Stage stage = field.getStage();
		if (stage != null) {
			stage.setKeyboardFocus(field);
		}
		field.onscreenKeyboard.show(true);
		field.setCursorPosition(field.text.length());
		return true;
	}

	@Override
	public boolean keyDown(InputEvent event, int keycode) {
		if (field.disabled) {
			return false;
		}
		boolean ctrl = Gdx.input.isKeyPressed(Keys.CONTROL_LEFT) || Gdx.input.isKeyPressed(Keys.CONTROL_RIGHT);
		int cursor = field.cursorPosition;
		// Left with the cursor at 0 matches no branch and returns false, so it starts no repeat
		// and the event goes on to other listeners.
		if (keycode == Keys.LEFT && cursor > 0) {
			field.setCursorPosition(cursor - 1);
			repeat(keycode);
		} else if (keycode == Keys.RIGHT) {
			field.setCursorPosition(cursor + 1);
			repeat(keycode);
		} else if (keycode == Keys.HOME) {
			field.setCursorPosition(0);
		} else if (keycode == Keys.END) {
			field.setCursorPosition(field.text.length());
		} else if (ctrl && keycode == Keys.C) {
			field.copy();
		} else if (ctrl && keycode == Keys.X) {
			field.cut();
		} else if (ctrl && keycode == Keys.V) {
			field.paste();
		} else if (ctrl && keycode == Keys.A) {
			field.selectAll();
		} else {
			return false;
		}
		return true;
	}

	private void repeat(int keycode) {
		// The task is only rescheduled when it isn't scheduled or is repeating another key. A
		// second keyDown of the same arrow keeps the running repeat, while switching arrows
		// restarts it with the new key.
		if (!field.keyRepeatTask.isScheduled() || field.keyRepeatTask.keyCode != keycode) {
			field.keyRepeatTask.cancel();
			field.keyRepeatTask.keyCode = keycode;
			Timer.schedule(field.keyRepeatTask, field.repeatDelay, field.repeatInterval);
		}
	}

	@Override
	public boolean keyUp(InputEvent event, int keycode) {
		// Any released key stops the repeat, whichever key the repeat was for.
		field.keyRepeatTask.cancel();
		return true;
	}

	@Override
	public boolean keyTyped(InputEvent event, char c) {
		Stage stage = field.getStage();
		if (field.disabled || stage == null || stage.getKeyboardFocus() != field) {
			return false;
		}
		if (c == '\t' || c == '\r' || c == '\n') {
			if (field.focusTraversal) {
				field.next(Gdx.input.isKeyPressed(Keys.SHIFT_LEFT) || Gdx.input.isKeyPressed(Keys.SHIFT_RIGHT));
			}
		} else if (c == 8 || c == 127) {
			if (field.hasSelection) {
				field.deleteSelection();
			} else {
				// Backspace (8) removes the character before the cursor and delete (127) the one
				// at it. With "abc" and cursor 1, backspace gives "bc" with cursor 0, and delete
				// gives "ac" with cursor 1. An index outside the text changes nothing.
				int at = c == 8 ? field.cursorPosition - 1 : field.cursorPosition;
				if (at >= 0 && at < field.text.length()) {
					field.text = field.text.substring(0, at) + field.text.substring(at + 1);
					field.cursorPosition = at;
					field.updateDisplayText();
				}
			}
		} else if (c >= 32 && (!field.onlyFontChars || field.style.font.getData().hasGlyph(c))
			&& (field.filter == null || field.filter.acceptChar(field, c))) {
			if (field.hasSelection) {
				// The selection is removed even when maxLength then blocks the insertion. A
				// maxLength of 0 or less means no limit.
				field.deleteSelection();
			}
			if (field.maxLength <= 0 || field.text.length() < field.maxLength) {
				int at = field.cursorPosition;
				field.text = field.text.substring(0, at) + c + field.text.substring(at);
				field.cursorPosition = at + 1;
				field.updateDisplayText();
			}
		}
		// The listener hears every character that gets this far, including tab and line breaks and
		// characters that were filtered out or blocked by maxLength.
		if (field.listener != null) {
			field.listener.keyTyped(field, c);
		}
		return true;
	}
}
