/*
 * Unchecked exception with no fields; callers need not declare it.
 */
package com.selrotra.events.exception;

public class InvalidEventTypeException extends RuntimeException {

}
