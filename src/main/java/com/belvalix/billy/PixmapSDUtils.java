/*
 * Loads animations/<dName>/<resName>.png as an RGB565 pixmap through the given graphics.
 */
package com.belvalix.billy;

import com.belvalix.framework.Graphics;
import com.belvalix.framework.Pixmap;

public class PixmapSDUtils
{
	public static Pixmap loadPngFromSD(Graphics g, String dName, String resName)
	{
		return g.newPixmap("animations/" + dName + "/" + resName + ".png",
				Graphics.PixmapFormat.RGB565);
	}

}
