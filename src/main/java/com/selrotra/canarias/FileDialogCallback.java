/*
 * Declares a single-method callback that receives a selected file's path, name, size and MIME
 * type.
 */
package com.selrotra.canarias;

public interface FileDialogCallback {
	void OnFileSelected(String path, String name, float size, String mime);
}
