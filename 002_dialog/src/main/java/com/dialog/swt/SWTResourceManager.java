/*
 * Lazily creates SWT images and colors and caches them in two static maps, keyed by resource
 * location and by packed RGB. A cached entry that was disposed elsewhere is rebuilt on the next
 * request. All methods synchronize on the class, so the maps are never touched by two threads at
 * once.
 */
package com.dialog.swt;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * Caches the images and colors of the plug-in's dialogs and views. The returned resources are
 * shared, so callers never dispose them; dispose() frees them all.
 */
public class SWTResourceManager {

	private static Map<String, Image> imageMap = new HashMap<String, Image>();
	private static Map<Integer, Color> colorMap = new HashMap<Integer, Color>();

	/**
	 * Returns the image read from the given resource of the class (for example "/icons/x.png"),
	 * or null when the resource does not exist. Display.getDefault() is used since the first call
	 * can come from a static initializer off the UI thread.
	 */
	public static synchronized Image getImage(Class<?> clazz, String path) {
		// The class name is part of the key because getResourceAsStream resolves a relative path
		// against that class's package. The same path read through two classes is cached twice.
		String key = clazz.getName() + '|' + path;
		Image image = imageMap.get(key);
		// A disposed image is rebuilt and replaces the old map entry.
		if (image == null || image.isDisposed()) {
			try (InputStream stream = clazz.getResourceAsStream(path)) {
				// A missing resource is not cached, so every call looks for it again.
				if (stream == null)
					return null;
				image = new Image(Display.getDefault(), stream);
			} catch (IOException e) {
				return null;
			}
			imageMap.put(key, image);
		}
		return image;
	}

	/**
	 * Returns the color of the given RGB values.
	 */
	public static synchronized Color getColor(int r, int g, int b) {
		// Packs each component into 8 bits, so (255, 128, 0) gives 0xFF8000. Components must lie
		// in 0..255 or their bits overlap.
		Integer key = (r << 16) | (g << 8) | b;
		Color color = colorMap.get(key);
		if (color == null || color.isDisposed()) {
			color = new Color(Display.getDefault(), r, g, b);
			colorMap.put(key, color);
		}
		return color;
	}

	/**
	 * Disposes every image and color cached here.
	 */
	public static synchronized void dispose() {
		for (Image image : imageMap.values())
			image.dispose();
		// The map is cleared after disposing, so later calls create new resources rather than
		// return disposed ones.
		imageMap.clear();
		for (Color color : colorMap.values())
			color.dispose();
		colorMap.clear();
	}
}
