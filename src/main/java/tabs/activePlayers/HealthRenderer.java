package tabs.activePlayers;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import org.bukkit.Server;
import org.bukkit.entity.Player;

import resources.ResourceLoader;

/**
 * Draws health as 10 hearts of two points each. Hovering previews the health under the cursor, and
 * a click sets the player to it.
 */
public class HealthRenderer extends JPanel {
	
	private static final long serialVersionUID = 1L;
	
	private BufferedImage img_heart;			// heart
	private BufferedImage img_half_heart;		// half heart
	private BufferedImage img_empty_heart;		// empty heart
	
	private int health;
	
	private MouseEvent event;
	private boolean hover;
	private int hover_health;
	
	private Player thisPlayer;

	public HealthRenderer(Server server) {
		hover = false;
		
		setBackground(Color.white);
		
		// The images are shared from ResourceLoader, so loadImages must run before construction or
		// they are null.
		img_heart = ResourceLoader.img_heart;
		img_half_heart = ResourceLoader.img_half_heart;
		img_empty_heart = ResourceLoader.img_empty_heart;
		
		addMouseListener(new MouseListener() {

			@Override
			public void mouseClicked(MouseEvent e) {
				// hover_health is computed during paint, so a click applies the value from the
				// last repaint; above 20, past the last heart, nothing is set.
				if(hover && hover_health <= 20)
					thisPlayer.setHealth(hover_health);
			}

			@Override
			public void mouseEntered(MouseEvent e) {
				hover = true;
				event = e;
			}

			@Override
			public void mouseExited(MouseEvent e) {
				hover = false;
				event = e;
			}

			@Override
			public void mousePressed(MouseEvent e) {}

			@Override
			public void mouseReleased(MouseEvent e) {}
			
		});
		
		addMouseMotionListener(new MouseMotionListener() {

			@Override
			public void mouseDragged(MouseEvent e) {}

			@Override
			public void mouseMoved(MouseEvent e) {
				event = e;
				repaint();
			}
			
		});
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		
		if(thisPlayer != null)
			if(hover) {
				// Two health points per heart as drawn below, 40 px wide with a 5 px gap: the left
				// half of a heart gives its half, its right half and the gap its whole, so x = 95
				// (the third heart's left half) gives 5.
				hover_health = event.getX() / (40 + 5) * 2 + (event.getX() % (40 + 5) < 40 / 2 ? 1 : 2);

				// Above 20 the cursor is past the last heart, so only the current health is shown.
				// Otherwise the preview is drawn full size and the current health small at (350,
				// 40).
				if(hover_health <= 20) {
					paintHearts(g, hover_health, 0, 0, 5, 40, 40);
					paintHearts(g, health, 350, 40, 0, 10, 10);
				} else
					paintHearts(g, health, 0, 0, 5, 40, 40);
				
			} else
				paintHearts(g, health, 0, 0, 5, 40, 40);
	}
	
	public void paintHearts(Graphics g, int health, int point_x, int point_y, int distance_between_hearts, int pixel_width, int pixel_height) {
		// Even health draws health / 2 full hearts, then 10 - that empty ones. 8 gives 4 full and
		// 6 empty.
		if(health % 2 == 0) { // If even...

			int hearts = health / 2;
			
			if(hearts > 0) g.drawImage(img_heart, point_x, point_y, pixel_width, pixel_height, null);                                               // print heart
			
			// Heart i sits at point_x + i * (pixel_width + distance); with 40 px and a gap of 5
			// that is x = 0, 45, 90.
			for(int i = 1; i < hearts; i++)
				g.drawImage(img_heart, point_x + (i * pixel_width + i * distance_between_hearts), point_y, pixel_width, pixel_height, null);         // print hearts

			int emptyhearts = 10 - hearts;
			
			if(emptyhearts > 0) {
				g.drawImage(img_empty_heart, point_x + hearts * (pixel_width + distance_between_hearts), point_y, pixel_width, pixel_height, null); // print empty heart
				
				for(int i = 1; i < emptyhearts; i++)
					g.drawImage(img_empty_heart, point_x + (hearts * (pixel_width + distance_between_hearts) + i * pixel_width + i * distance_between_hearts), point_y, pixel_width, pixel_height, null); // print empty hearts
			}
		} else {                  // If uneven...
			// Odd health draws (health - 1) / 2 full hearts, one half heart, then 9 - that empty
			// ones. 7 gives 3 full, 1 half and 6 empty.
			int hearts = (health - 1) / 2; // number of full hearts
			
			if(hearts > 0) g.drawImage(img_heart, point_x, point_y, pixel_width, pixel_height, null);                                          // print heart
			
			for(int i = 1; i < hearts; i++)
				g.drawImage(img_heart, point_x + (i * pixel_width + i * distance_between_hearts), point_y, pixel_width, pixel_height, null);         // print hearts

			g.drawImage(img_half_heart, point_x + hearts * (pixel_width + distance_between_hearts), point_y, pixel_width, pixel_height, null); // print half heart
			
			int emptyhearts = 9 - hearts;
			
			if(emptyhearts > 0) {
				g.drawImage(img_empty_heart, point_x + (hearts * (pixel_width + distance_between_hearts) + pixel_width + distance_between_hearts), point_y, pixel_width, pixel_height, null); // print empty heart
				
				for(int i = 0; i < emptyhearts; i++)
					g.drawImage(img_empty_heart, point_x + (hearts * (pixel_width + distance_between_hearts) + pixel_width + distance_between_hearts + i * (pixel_width + distance_between_hearts)), point_y, pixel_width, pixel_height, null); // print empty hearts
			}
		}
	}
	
	public void render(Player player) {
		this.thisPlayer = player;
		
		// The cast drops any fractional part, so 7.5 health is drawn as 7.
		this.health = (int) player.getHealth();
		
		repaint();
	}
}
