package com.gallenor.game;

/**
 * A popup held by a result screen.
 */
public class Popup {
}
