package com.selrotra;

/**
 * 
 *	Interfaz para el escalamiento de etiquetas
 *
 */
public interface ScalableLabel {
	/**
	 * Scales a label's font by separate horizontal and vertical factors.
	 */
	public void setFontScale(float x, float y);
}
