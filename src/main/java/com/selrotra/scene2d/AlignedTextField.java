package com.selrotra.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.Timer;

/**
 * {@link com.badlogic.gdx.scenes.scene2d.ui.TextField} with support to change alignment of the text in the field without change the field position
 */
public class AlignedTextField extends Widget {

	/**
	 * Scratch vectors shared by every instance, so they hold values only for the duration of a
	 * single call.
	 */
	private static final Vector2 currentStagePos = new Vector2();
	private static final Vector2 bestFieldPos = new Vector2();
	private static final Vector2 actorStagePos = new Vector2();
	static boolean isMac = System.getProperty("os.name").contains("Mac");

	/**
	 * Determina la alineación del widget
	 */
	protected int align;
	/**
	 * displayText is what gets drawn: text with glyph-less characters turned into spaces, or the
	 * password mask. Its indices match text one to one.
	 */
	private CharSequence displayText;
	private boolean passwordMode;
	private StringBuilder passwordBuffer;
	private int visibleStart;
	private int visibleEnd;
	private float selectionX;
	private float selectionWidth;
	private GlyphLayout glyphLayout = new GlyphLayout();

	TextFieldStyle style;
	String text;
	String messageText;
	/**
	 * Index into text, kept in the range 0..text.length().
	 */
	int cursorPosition;
	TextFieldListener listener;
	TextFieldFilter filter;
	OnscreenKeyboard onscreenKeyboard = new DefaultOnscreenKeyboard();
	boolean disabled;
	float scrollX;
	float textOffset;
	long lastBlinkTime;
	boolean hasSelection;
	int selectionAnchor;
	InputListener keyListener;
	boolean focusTraversal = true;
	boolean onlyFontChars = true;
	private final Rectangle clipBounds = new Rectangle();
	private final Rectangle scissorBounds = new Rectangle();
	private final FloatArray glyphWidths = new FloatArray();
	/**
	 * Left x of every glyph plus one trailing entry for the end of the text, so there is always
	 * one more entry than there are glyphs. Advances 5, 7, 6 give 0, 5, 12, 18.
	 */
	final FloatArray glyphPositions = new FloatArray();
	boolean cursorVisible = true;

	private float blinkTime = 0.32f;
	private char passwordChar = '\u0095';
	KeyRepeatTask keyRepeatTask = new KeyRepeatTask();
	float repeatDelay = 0.4f;
	float repeatInterval = 0.10f;
	/**
	 * 0 means no length limit.
	 */
	int maxLength = 0;
	private Clipboard clipboard;
	/**
	 * Determina si el texto se alinea al borde derecho del área visible del campo
	 */
	boolean rightAligned;

	/**
	 * Crea un componente {@link com.badlogic.gdx.scenes.scene2d.ui.TextField} con el stilo proporcionado
	 * @param text texto inicial del campo
	 * @param style stilo a aplicar al componente
	 */
	public AlignedTextField(String text, TextFieldStyle style) {
		// The style must be set before setText, which reads style.font.
		setStyle(style);
		clipboard = Gdx.app.getClipboard();
		setText(text);
		setWidth(getPrefWidth());
		setHeight(getPrefHeight());
		initListeners();
	}

	/**
	 * Crea un componente {@link com.badlogic.gdx.scenes.scene2d.ui.TextField} con el stilo proporcionado
	 * @param text texto inicial del campo
	 * @param skin {@link com.badlogic.gdx.scenes.scene2d.ui.Skin} del cual se obtiene el stilo a aplicar el componente
	 */
	public AlignedTextField(String text, Skin skin) {
		this(text, skin.get(TextFieldStyle.class));
	}

	/**
	 * Crea un componente {@link com.badlogic.gdx.scenes.scene2d.ui.TextField} con el stilo proporcionado
	 * @param text texto inicial del campo
	 * @param skin {@link com.badlogic.gdx.scenes.scene2d.ui.Skin} del cual se obtiene el stilo a aplicar al componente
	 * @param styleName nombre del estilo a buscar en el {@link com.badlogic.gdx.scenes.scene2d.ui.Skin} proporcioando
	 */
	public AlignedTextField(String text, Skin skin, String styleName) {
		this(text, skin.get(styleName, TextFieldStyle.class));
	}

	private void initListeners() {
		addListener(keyListener = new FieldInputListener(this));
	}

	/**
	 * Define la máxima cantidad de caracteres que puede tener el campo
	 * @param maxLength máximo número de caracteres
	 */
	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	/**
	 * Obtiene la máxima cantidad de caracteres que puede tener el campo
	 * @return máximo número de caracteres
	 */
	public int getMaxLength() {
		return this.maxLength;
	}

	/**
	 * Si es <code>true</code>, los caracteres no reconocidos por la fuente que se está usando en el campo serán filtrados
	 * @param onlyFontChars indica si se deben restringir los caracteres no reconocibles por la fuente en uso
	 */
	public void setOnlyFontChars(boolean onlyFontChars) {
		this.onlyFontChars = onlyFontChars;
	}

	/**
	 * Define el stilo del componente
	 * @param style stilo a aplicar
	 */
	public void setStyle(TextFieldStyle style) {
		if (style == null)
			throw new IllegalArgumentException("style cannot be null.");
		this.style = style;
		invalidateHierarchy();
	}

	/**
	 * Determina el carácter a mostrar como placeholder si el campo es para contraseña
	 * @param passwordCharacter carácter para mostrar como placeholder
	 */
	public void setPasswordCharacter(char passwordCharacter) {
		this.passwordChar = passwordCharacter;
		if (passwordMode)
			updateDisplayText();
	}

	/**
	 * Obtiene el stilo usado por el componente
	 * @return {@link com.selrotra.scene2d.AlignedTextField.TextFieldStyle}
	 */
	public TextFieldStyle getStyle() {
		return style;
	}

	/**
	 * scrollX is zero or negative and holds how far the text has scrolled left.
	 */
	private void updateScroll() {
		Drawable background = style.background;

		float visibleWidth = getWidth();
		if (background != null)
			visibleWidth -= background.getLeftWidth() + background.getRightWidth();

		float distance = glyphPositions.get(cursorPosition) - Math.abs(scrollX);
		// If the cursor is left of the visible area, the glyph before it is scrolled to the left
		// edge. If it is past the right edge, the text scrolls by the overflow. With visibleWidth
		// 100, scrollX 0 and the cursor at 130, scrollX becomes -30.
		if (distance <= 0) {
			if (cursorPosition > 0)
				scrollX = -glyphPositions.get(cursorPosition - 1);
			else
				scrollX = 0;
		} else if (distance > visibleWidth)
			scrollX -= distance - visibleWidth;

		visibleStart = 0;
		textOffset = 0;
		float glyphStart = 0;
		int glyphCount = glyphPositions.size;
		float startX = 0;
		float startXX = Math.abs(scrollX);
		// Finds the first glyph starting at or after the scroll offset; textOffset is the gap
		// before it.
		for (int i = 0; i < glyphCount; i++) {
			if (glyphPositions.items[i] >= startXX) {
				visibleStart = i;
				startX = glyphPositions.items[i];
				glyphStart = startX;
				textOffset = glyphStart - startXX;
				break;
			}
		}
		// Walks forward from the cursor until the glyph span exceeds the visible width, then steps
		// back one.
		visibleEnd = Math.min(displayText.length(), cursorPosition + 1);
		for (; visibleEnd <= displayText.length(); visibleEnd++)
			if (glyphPositions.items[visibleEnd] - glyphStart > visibleWidth)
				break;
		visibleEnd = Math.max(0, visibleEnd - 1);

		if (hasSelection) {
			int minIndex = Math.min(cursorPosition, selectionAnchor);
			int maxIndex = Math.max(cursorPosition, selectionAnchor);
			// The selection is clipped to the visible glyph range.
			float minX = Math.max(glyphPositions.get(minIndex), startX);
			float maxX = Math.min(glyphPositions.get(maxIndex), glyphPositions.get(visibleEnd));
			selectionX = minX;
			selectionWidth = maxX - minX;
		}
		// Shifts the text so the last visible glyph ends at the right edge.
		if (rightAligned) {
			textOffset = visibleWidth - (glyphPositions.items[visibleEnd] - startX);
			if (hasSelection)
				selectionX += textOffset;
		}
	}

	/**
	 * Define la alineación del componente
	 * @param align la alineación usando las posibles alineaciones definidas en {@link Align}
	 */
	public void setAlign(int align) {
		this.align = align;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Stage stage = getStage();
		boolean focused = stage != null && stage.getKeyboardFocus() == this;
		BitmapFont font = style.font;
		Color fontColor = (disabled && style.disabledFontColor != null)
				? style.disabledFontColor
				: (focused && style.focusedFontColor != null) ? style.focusedFontColor : style.fontColor;
		Drawable selection = style.selection;
		Drawable cursorPatch = style.cursor;

		Drawable background = (disabled && style.disabledBackground != null)
				? style.disabledBackground
				: (focused && style.focusedBackground != null) ? style.focusedBackground : style.background;

		GlyphLayout layout = new GlyphLayout(font, displayText);
		Color color = getColor();
		float x = getX();
		float y = getY();
		float w = getWidth();
		float h = getHeight();
		float textHeight = layout.height / 2;
		float dy = font.getDescent() + textHeight;
		float textX;
		// Only exact Align.center, left and right are matched. Combined flags such as top|left,
		// and the default 0, start the text at x 0.
		if (align == Align.center) {
			textX = (getWidth() / 2) - (layout.width / 2);
		}
		else if (align == Align.left) {
			textX = 0;
		}
		else if (align == Align.right) {
			textX = (getWidth() - layout.width);
		}
		else {
			textX = 0;
		}
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		float textY;
		float bgLeftWidth = 0;
		if (background != null) {
			background.draw(batch, x, y, w, h);
			bgLeftWidth = background.getLeftWidth();
			float bgBottomHeight = background.getBottomHeight();
			// The cast snaps the baseline to whole units, so the text does not shimmer when h is
			// odd.
			textY = (int)((h - background.getTopHeight() - bgBottomHeight) / 2 + dy + bgBottomHeight);
		} else
			textY = (int)(h / 2 + dy);

		// Runs on every draw, so the scroll follows the cursor after any edit.
		updateScroll();

		if (focused && hasSelection && selection != null)
			selection.draw(batch, selectionX + x + bgLeftWidth + scrollX + textX, y + textY - glyphLayout.height - font.getDescent(), selectionWidth,
					layout.height + font.getDescent() / 2);

		// Flipped fonts draw downward, so the text is moved up by its height.
		float yOffset = font.isFlipped() ? -layout.height : 0;
		if (displayText.length() == 0) {
			// Placeholder text shows only when the field is empty and unfocused. Without
			// messageFontColor it is light grey.
			if (!focused && messageText != null) {
				if (style.messageFontColor != null) {
					font.setColor(style.messageFontColor.r, style.messageFontColor.g, style.messageFontColor.b, style.messageFontColor.a * parentAlpha);
				} else
					font.setColor(0.7f, 0.7f, 0.7f, parentAlpha);
				BitmapFont messageFont = style.messageFont != null ? style.messageFont : font;
				messageFont.draw(batch, messageText, x + bgLeftWidth, y + textY + yOffset);
			}
		} else {
			font.setColor(fontColor.r, fontColor.g, fontColor.b, fontColor.a * parentAlpha);
			font.draw(batch, displayText, x + bgLeftWidth + textOffset + textX, y + textY + yOffset, visibleStart, visibleEnd, 0, Align.left, false);
		}
		if (focused && !disabled) {
			updateCursorBlink();

			if (cursorVisible && cursorPatch != null)
				cursorPatch.draw(batch, bgLeftWidth + x + textOffset + textX + glyphPositions.get(cursorPosition) - glyphPositions.items[visibleStart] - 1,
						y + textY - layout.height - font.getDescent(), cursorPatch.getMinWidth(), layout.height + font.getDescent() / 2);
		}
	}

	void updateDisplayText() {
		BitmapFont font = style.font;
		BitmapFontData data = font.getData();

		StringBuilder buffer = new StringBuilder();
		// Characters without a glyph become spaces rather than being dropped, so displayText keeps
		// the same length as text.
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			buffer.append(data.hasGlyph(c) ? c : ' ');
		}
		String text = buffer.toString();

		if (passwordMode && data.hasGlyph(passwordChar)) {
			if (passwordBuffer == null) passwordBuffer = new StringBuilder(text.length());
			// The mask is resized to the text length. It is used only when the font can draw
			// passwordChar.
			if (passwordBuffer.length() > text.length()) {
				passwordBuffer.setLength(text.length());
			} else {
				for (int i = passwordBuffer.length(), n = text.length(); i < n; i++)
					passwordBuffer.append(passwordChar);
			}
			displayText = passwordBuffer;
		} else
			displayText = text;

		glyphLayout.reset();
		glyphLayout.setText(font, displayText);

		glyphPositions.clear();
		float x = 0;
		// Positions come from the first run only, so the field is single-line.
		if (glyphLayout.runs.size > 0) {
			FloatArray xAdvances = glyphLayout.runs.first().xAdvances;
			for (int i = 0, n = xAdvances.size; i < n; i++) {
				glyphPositions.add(x);
				x += xAdvances.get(i);
			}
		}
		glyphPositions.add(x);

		// Keeps the anchor inside the text after it shrinks.
		if (selectionAnchor > text.length()) selectionAnchor = text.length();
	}

	private void updateCursorBlink() {
		long time = TimeUtils.nanoTime();
		// Toggles visibility once more than blinkTime seconds have passed since the last toggle.
		if ((time - lastBlinkTime) / 1e9f > blinkTime) {
			cursorVisible = !cursorVisible;
			lastBlinkTime = time;
		}
	}

	/**
	 * Copia el texto seleccionado al clipboard.
	 */
	public void copy() {
		// Nothing is copied in password mode.
		if (hasSelection && !passwordMode) {
			int minIndex = Math.min(cursorPosition, selectionAnchor);
			int maxIndex = Math.max(cursorPosition, selectionAnchor);
			clipboard.setContents(text.substring(minIndex, maxIndex));
		}
	}

	/**
	 * Copia el texto seleccionado al clipboard y lo remueve
	 */
	public void cut() {
		if (hasSelection && !passwordMode) {
			copy();
			deleteSelection();
		}
	}

	/**
	 * Inserta el contenido del clipboard en la posición del cursor o en la selección actual si la hay. Filtra los
	 * caracteres no soportados por la fuente o rechazados por el filtro y respeta la longitud máxima.
	 */
	void paste() {
		String content = clipboard.getContents();
		// An empty clipboard (null) does nothing.
		if (content == null)
			return;
		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < content.length(); i++) {
			// The limit counts the whole current text, including any selection about to be
			// replaced.
			if (maxLength > 0 && text.length() + builder.length() + 1 > maxLength)
				break;
			char c = content.charAt(i);
			// Unlike setText, this always drops glyph-less characters, whatever onlyFontChars
			// says.
			if (!style.font.getData().hasGlyph(c))
				continue;
			if (filter != null && !filter.acceptChar(this, c))
				continue;
			builder.append(c);
		}
		content = builder.toString();

		if (!hasSelection) {
			text = text.substring(0, cursorPosition) + content + text.substring(cursorPosition, text.length());
			// The display text is rebuilt before the cursor moves past the inserted characters.
			updateDisplayText();
			cursorPosition += content.length();
		} else {
			int minIndex = Math.min(cursorPosition, selectionAnchor);
			int maxIndex = Math.max(cursorPosition, selectionAnchor);
			String tmp = (minIndex > 0 ? text.substring(0, minIndex) : "");
			tmp += (maxIndex < text.length() ? text.substring(maxIndex, text.length()) : "");
			text = tmp;
			cursorPosition = minIndex;

			text = text.substring(0, cursorPosition) + content + text.substring(cursorPosition, text.length());
			updateDisplayText();
			cursorPosition = minIndex + content.length();
			clearSelection();
		}
	}

	/**
	 * Borra el texto seleccionado actual.
	 */
	void deleteSelection() {
		int from = Math.min(cursorPosition, selectionAnchor);
		int to = Math.max(cursorPosition, selectionAnchor);
		String tmp = (from > 0 ? text.substring(0, from) : "");
		tmp += (to < text.length() ? text.substring(to, text.length()) : "");
		text = tmp;
		updateDisplayText();
		cursorPosition = from;
		clearSelection();
	}

	/**
	 * Hace que el campo de texto siguiente en tener foco, el siguiente campo de texto
	 * @param up si es <code>true</code>, entonces el campo seleccionado sera el inmediatamente superior
	 */
	public void next(boolean up) {
		// Moves focus to the next enabled field below, or above when up is true. It wraps once,
		// and hides the on-screen keyboard if no field is found.
		Stage stage = getStage();
		if (stage == null)
			return;
		getParent().localToStageCoordinates(currentStagePos.set(getX(), getY()));
		AlignedTextField nextField = findNextField(stage.getActors(), null, bestFieldPos, currentStagePos, up);
		if (nextField == null) { // Try to wrap around.
			if (up)
				currentStagePos.set(Float.MIN_VALUE, Float.MIN_VALUE);
			else
				currentStagePos.set(Float.MAX_VALUE, Float.MAX_VALUE);
			nextField = findNextField(getStage().getActors(), null, bestFieldPos, currentStagePos, up);
		}
		if (nextField != null)
			stage.setKeyboardFocus(nextField);
		else
			Gdx.input.setOnscreenKeyboardVisible(false);
	}

	/**
	 * Searches nested Groups recursively and writes the winning position into bestCoords. In y-up
	 * stage coordinates "next" means lower, or the same row further right; XOR with up reverses
	 * both tests.
	 */
	private AlignedTextField findNextField(Array<Actor> actors, AlignedTextField bestField, Vector2 bestCoords, Vector2 currentCoords, boolean up) {
		int fieldCount = actors.size;
		for (int i = 0; i < fieldCount; i++) {
			Actor actor = actors.get(i);
			if (actor == this) continue;
			if (actor instanceof AlignedTextField) {
				AlignedTextField field = (AlignedTextField)actor;
				if (!field.isDisabled() && field.focusTraversal) {
					Vector2 actorCoords = actor.getParent().localToStageCoordinates(actorStagePos.set(actor.getX(), actor.getY()));
					if ((actorCoords.y < currentCoords.y || (actorCoords.y == currentCoords.y && actorCoords.x > currentCoords.x)) ^ up) {
						if (bestField == null
								|| (actorCoords.y > bestCoords.y || (actorCoords.y == bestCoords.y && actorCoords.x < bestCoords.x)) ^ up) {
							bestField = (AlignedTextField)actor;
							bestCoords.set(actorCoords);
						}
					}
				}
			} else if (actor instanceof Group) {
				bestField = findNextField(((Group)actor).getChildren(), bestField, bestCoords, currentCoords, up);
			}
		}
		return bestField;
	}

	/**
	 * Establece el objeto que se usará para informar al oyente de cambios en el campo.
	 */
	public void setTextFieldListener(TextFieldListener listener) {
		this.listener = listener;
	}

	/**
	 * Establece el objeto que se usará para filtrar la entrada.
	 */
	public void setTextFieldFilter(TextFieldFilter filter) {
		this.filter = filter;
	}

	public void setFocusTraversal(boolean focusTraversal) {
		this.focusTraversal = focusTraversal;
	}

	/**
	 * @return El mensaje especificado para mostrar cuando el campo de texto está vacío.
	 */
	public String getMessageText() {
		return messageText;
	}

	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}

	/**
	 * Establece el texto del campo, filtrando los caracteres no permitidos y respetando la longitud máxima.
	 */
	public void setText(String text) {
		// Characters are filtered exactly as typed input is: maxLength first, then font glyphs,
		// then the filter.
		if (text == null)
			throw new IllegalArgumentException("text cannot be null.");
		BitmapFont font = style.font;
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < text.length(); i++) {
			if (maxLength > 0 && buffer.length() + 1 > maxLength)
				break;
			char c = text.charAt(i);
			if (onlyFontChars && !style.font.getData().hasGlyph(c))
				continue;
			if (filter != null && !filter.acceptChar(this, c))
				continue;
			buffer.append(c);
		}
		this.text = buffer.toString();

		updateDisplayText();
		// Replacing the text always puts the cursor at the start and clears the selection.
		cursorPosition = 0;
		clearSelection();

		glyphLayout.reset();
		glyphLayout.setText(font, displayText);
		glyphPositions.clear();
		float x = 0;
		if (glyphLayout.runs.size > 0) {
			FloatArray xAdvances = glyphLayout.runs.first().xAdvances;
			for (int i = 0, n = xAdvances.size; i < n; i++) {
				glyphPositions.add(x);
				x += xAdvances.get(i);
			}
		}
		glyphPositions.add(x);
	}

	/**
	 * @return Devuelve el texto acutal del campo de texto.
	 */
	public String getText() {
		return text;
	}

	/**
	 * Establece las selecciones del campo de texto.
	 */
	public void setSelection(int selectionStart, int selectionEnd) {
		if (selectionStart < 0) throw new IllegalArgumentException("selectionStart must be >= 0");
		if (selectionEnd < 0) throw new IllegalArgumentException("selectionEnd must be >= 0");
		// Both ends are clamped to the text, and they are swapped so that anchor <= cursor. Equal
		// ends clear the selection instead.
		selectionStart = Math.min(text.length(), selectionStart);
		selectionEnd = Math.min(text.length(), selectionEnd);
		if (selectionEnd == selectionStart) {
			clearSelection();
			return;
		}
		if (selectionEnd < selectionStart) {
			int temp = selectionEnd;
			selectionEnd = selectionStart;
			selectionStart = temp;
		}
		hasSelection = true;
		this.selectionAnchor = selectionStart;
		this.cursorPosition = selectionEnd;
	}

	/**
	 * Selecciona todo el contenido del campo de texto.
	 */
	public void selectAll() {
		setSelection(0, text.length());
	}

	/**
	 * Eliminar seleccion de campo de texto
	 */
	public void clearSelection() {
		hasSelection = false;
	}

	/**
	 * Configura la posición del cursor del campo de texto que es el índice del carácter en el texto.
	 */
	public void setCursorPosition(int cursorPosition) {
		if (cursorPosition < 0) throw new IllegalArgumentException("cursorPosition must be >= 0");
		clearSelection();
		// Values past the end are clamped to text.length().
		this.cursorPosition = Math.min(cursorPosition, text.length());
	}

	/**
	 * @return el índice del carácter en el texto donde el cursor de texto está actualmente ubicado.
	 */
	public int getCursorPosition() {
		return cursorPosition;
	}

	/**
	 * @return the current {@link OnscreenKeyboard}
	 */
	public OnscreenKeyboard getOnscreenKeyboard() {
		return onscreenKeyboard;
	}

	/**
	 * @param keyboard set a custom {@link OnscreenKeyboard} to be used on-screen
	 */
	public void setOnscreenKeyboard(OnscreenKeyboard keyboard) {
		this.onscreenKeyboard = keyboard;
	}

	/** 
	 * Establecer el objeto portapapeles utilizado para cortar, copiar y pegar. Por defecto es el de Gdx.app.getClipboard().
	 * 
	 * @param clipboard Defina el portapapeles en {@code null} solo si está absolutamente seguro de que nunca lo usará cortar, copiar o pegar.
	 */
	public void setClipboard(Clipboard clipboard) {
		this.clipboard = clipboard;
	}

	@Override
	public float getPrefWidth() {
		// Fixed preferred width, whatever the text is.
		return 150;
	}

	@Override
	public float getPrefHeight() {
		// Based on the current text layout, so an empty field falls back to the background's
		// minimum height.
		float prefHeight = glyphLayout.height;
		if (style.background != null)
			prefHeight = Math.max(prefHeight + style.background.getBottomHeight() + style.background.getTopHeight(), style.background.getMinHeight());
		return prefHeight;
	}

	/**
	 * @param disabled whether the text field is disabled. A disabled text field cannot be used.
	 */
	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	/**
	 * @return Whether this text field is disabled.
	 */
	public boolean isDisabled() {
		return disabled;
	}

	/**
	 * @param rightAligned Si es true, la línea de texto se verá en el borde derecho del campo de texto y dependiendo de la alineación del campo
	 *       se mostrará a la izquierda o a la derecha de la línea
	 */
	public void setRightAligned(boolean rightAligned) {
		this.rightAligned = rightAligned;
	}

	/**
	 * Establece si el campo de texto manipula la entrada para mostrar caracteres ocultos.
	 */
	public void setPasswordMode(boolean passwordMode) {
		this.passwordMode = passwordMode;
		// The mask is rebuilt immediately, so the change shows on the next draw.
		updateDisplayText();
	}

	/**
	 * @return si el campo de texto manipula la entrada para mostrar caracteres ocultos.
	 */
	public boolean isPasswordMode() {
		return passwordMode;
	}

	/**
	 * @return the {@link TextFieldFilter}
	 */
	public TextFieldFilter getTextFieldFilter() {
		return filter;
	}

	/**
	 * Sets the seconds to blink the cursor, 0 to disable blinking.
	 */
	public void setBlinkTime(float blinkTime) {
		this.blinkTime = blinkTime;
	}

	class KeyRepeatTask extends Timer.Task {
		int keyCode;

		@Override
		public void run () {
			// Replays keyDown for the held key with a null event. Delay and spacing come from
			// repeatDelay and repeatInterval.
			keyListener.keyDown(null, keyCode);
		}
	}

	public interface TextFieldListener {
		void keyTyped(AlignedTextField textField, char key);
	}

	public interface TextFieldFilter {
		boolean acceptChar(AlignedTextField textField, char key);

		class DigitsOnlyFilter implements TextFieldFilter {
			@Override
			public boolean acceptChar (AlignedTextField textField, char c) {
				return Character.isDigit(c);
			}
		}
	}

	/**
	 * Interface to provide onscreen keyboards for different platforms.
	 */
	public interface OnscreenKeyboard {

		/**
		 * Will be called if the {@link AlignedTextField} is focused or defocused.
		 * @param visible true if keyboard requested, false if not wanted anymore
		 */
		void show(boolean visible);

	}

	/**
	 * The default {@link OnscreenKeyboard}. Uses {@link com.badlogic.gdx.Input#setOnscreenKeyboardVisible(boolean)}.
	 */
	static public class DefaultOnscreenKeyboard implements OnscreenKeyboard {
		@Override
		public void show (boolean visible) {
			Gdx.input.setOnscreenKeyboardVisible(visible);
		}
	}

	static public class TextFieldStyle {
		/**
		 * Optional.
		 */
		public BitmapFont messageFont;
		/**
		 * Optional
		 */
		public Color messageFontColor;
		/**
		 * Optional
		 */
		public Drawable background, focusedBackground, disabledBackground;
		/**
		 * Optional
		 */
		public Drawable cursor, selection;
		public BitmapFont font;
		/**
		 * Optional
		 */
		public Color fontColor, focusedFontColor, disabledFontColor;

		public TextFieldStyle () {
		}

		public TextFieldStyle (BitmapFont font, Color fontColor, Drawable cursor, Drawable selection, Drawable background) {
			this.background = background;
			this.cursor = cursor;
			this.font = font;
			this.fontColor = fontColor;
			this.selection = selection;
		}

		/**
		 * Colors are copied, while fonts and drawables are shared with the source style.
		 */
		public TextFieldStyle (TextFieldStyle style) {
			this.messageFont = style.messageFont;
			if (style.messageFontColor != null) this.messageFontColor = new Color(style.messageFontColor);
			this.background = style.background;
			this.focusedBackground = style.focusedBackground;
			this.disabledBackground = style.disabledBackground;
			this.cursor = style.cursor;
			this.font = style.font;
			if (style.fontColor != null) this.fontColor = new Color(style.fontColor);
			if (style.focusedFontColor != null) this.focusedFontColor = new Color(style.focusedFontColor);
			if (style.disabledFontColor != null) this.disabledFontColor = new Color(style.disabledFontColor);
			this.selection = style.selection;
		}
	}
}
