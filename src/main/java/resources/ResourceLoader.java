/*
 * Loads a logo and three heart images from the classpath into shared static fields, which
 * HealthRenderer copies in its constructor, so loadImages must run first. A failed read prints its
 * stack trace and leaves that field and any later ones unset, and unloadImages expects every field
 * to be set.
 */
package resources;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import main.Main;

import tabs.activePlayers.HealthRenderer;

public class ResourceLoader {
	
	public static Image craftbukkit_logo;
	
	public static BufferedImage img_heart;				// heart
	public static BufferedImage img_half_heart;			// half heart
	public static BufferedImage img_empty_heart;		// empty heart
	
	public static void loadImages() {
		try {
			// Resolved with an absolute path from the classpath root.
			craftbukkit_logo = ImageIO.read(Main.class.getResource("/resource/logo/logo.jpg"));
			
			img_heart = ImageIO.read(HealthRenderer.class.getResource("/resource/hearts/heart.png"));				// heart
			img_half_heart = ImageIO.read(HealthRenderer.class.getResource("/resource/hearts/half_heart.png"));		// half heart
			img_empty_heart = ImageIO.read(HealthRenderer.class.getResource("/resource/hearts/empty_heart.png"));	// empty heart
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static void unloadImages() {
		// Flushing releases the images' cached pixel data.
		craftbukkit_logo.flush();
		
		img_heart.flush();
		img_half_heart.flush();
		img_empty_heart.flush();
	}
}
