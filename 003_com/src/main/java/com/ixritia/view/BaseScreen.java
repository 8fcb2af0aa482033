/*
 * BaseScreen is an abstract screen that routes input, drawing and updates to one of three views
 * chosen by viewMode: a map controller, a list controller or a modal dialog. Keys go first to the
 * superclass, then soft keys may open the options dialog or a MenuView, then only the active view
 * gets the key, and last come the star and pound shortcuts for rooms. Closed dialogs report back
 * through onDialogClosed, which can chain another dialog, reset to the map, or start an SMS send.
 * showDialog and resetState change viewMode, dialog and GameState.paused together, which keeps the
 * pause flag in step with the visible view.
 */
package com.ixritia.view;

import com.ixritia.menu.ScrollableMenu;
import com.ixritia.menu.PauseDialog;
import com.ixritia.menu.LoadingDialog;
import com.ixritia.menu.OptionsDialog;
import com.ixritia.menu.BaseMenu;
import com.ixritia.menu.Navigator;
import com.ixritia.menu.ShopKeyListener;
import com.ixritia.menu.MapController;
import com.ixritia.menu.ListController;
import com.ixritia.menu.HintMenu;
import com.ixritia.menu.SmsDialog;
import com.ixritia.menu.ExitDialog;
import com.game.SmsSender;
import com.game.GameMidlet;
import com.game.KeyHandler;
import com.game.UiAssets;
import com.game.Overlay;
import com.game.Size;
import com.game.Strings;
import com.game.Options;
import com.ixritia.behavior.Action;
import com.ixritia.behavior.Rule;
import com.ixritia.game.GameListener;
import com.ixritia.game.Spawner;
import com.ixritia.game.Room;
import com.ixritia.game.GameState;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

abstract public class BaseScreen extends Screen implements Navigator, ShopKeyListener, GameListener, KeyHandler {

	// 0: map view, 1: list view, 2: dialog
	protected int viewMode;

	/**
	 * The open menu, drawn and given keys only while viewMode is 2; the soft-key branch of
	 * handleKey still offers it keys whenever it is actionable, whatever the mode.
	 */
	protected BaseMenu dialog;

	private ListController listView;
	private MapController mapView;
	private Overlay overlay;

	@Override
	public boolean isInteractive() {
		return false;
	}

	@Override
	public void init() {
		super.init();
		mapView = new MapController(this, null);
		listView = new ListController(this);
		// A screen starts unpaused even if the last screen left a dialog open.
		GameState.paused = false;
	}

	/**
	 * Uses mapView, so it only works after init has created the controller.
	 */
	public final void loadLevels(int[][] levels) {
		MapController.loadLevels(levels);
		mapView.setMode(1);
	}

	@Override
	public boolean handleKey(int eventType, int key, int gameKey) {
		// Superclass handling wins; if it consumes the key, none of this screen's routing runs.
		if (super.handleKey(eventType, key, gameKey))
			return true;

		// Only press events (type 0) with no game-key mapping reach here. An actionable dialog
		// sees them first, so it can consume a soft key before the options dialog or menu opens.
		if (gameKey == GameMidlet.noKeyCode && eventType == 0) {
			if (dialog != null && dialog.isActionable() && dialog.handleKey(eventType, key, gameKey))
				return true;

			if (GameMidlet.isLeftSoftKey(key)) {
				showDialog(new OptionsDialog(this));
				return true;
			} else if (GameMidlet.isRightSoftKey(key)) {
				new MenuView();
				return true;
			}

		}
		// The three views are exclusive: only the controller for the current viewMode gets the
		// key.
		if (dialog != null && viewMode == 2) {
			if (dialog.handleKey(eventType, key, gameKey)) {
				return true;
			}
		}

		if (mapView != null && viewMode == 0) {
			if (mapView.onKey(eventType, gameKey)) {
				return true;
			}
		}
		if (listView != null && viewMode == 1) {
			if (listView.onKey(eventType, gameKey)) {
				return true;
			}
		}

		if (eventType == 0) {

			// Shortcuts apply only to Room subclasses and only to presses no view consumed; star
			// flips between map (0) and list (1).
			if (this instanceof Room) {
				if (key == Canvas.KEY_STAR) {
					if (viewMode == 0) {
						viewMode = 1;
					} else {
						viewMode = 0;
					}
					return true;
				} else if (key == Canvas.KEY_POUND) {
					MapView view = new MapView();
					view.setReturnScreen(this);
					// The MapView always gets this screen as its return screen, but it is shown
					// only while the hint is at stage 41.
					if (HintMenu.isAtStage(41)) {
						view.show();
					}

				}
			}

		}

		return false;
	}

	@Override
	public void paint(Graphics g) {
		UiAssets.drawBottomBar(g);

		if (overlay != null) {
			overlay.paint(g, GameMidlet.dog.getTint());
		}

		// viewMode selects which single controller is drawn; any value other than 0, 1 or 2
		// draws none of them.
		switch (viewMode) {
		case 0:
			if (mapView != null)
				mapView.paint(g);
			break;
		case 1:
			if (listView != null)
				listView.paint(g);
			break;
		case 2:
			if (dialog != null)
				dialog.paint(g);
			break;
		}
		// The HUD (status icon, frame 2 when statusFlag is set and 1 otherwise, plus the points
		// counter) is drawn only when there is no child view and no actionable dialog.
		if (childView == null) {
			if (dialog == null || !dialog.isActionable()) {
				UiAssets.drawAlignedBarImage(g, 12, 0);
				UiAssets.drawAlignedBarImage(g, 10, 2);
				UiAssets.drawSpriteFrame(g, 30, 205, 5, UiAssets.iconFrames,
						GameState.statusFlag ? 2 : 1);
				UiAssets.drawSpriteFrame(g, 30, 94, 300 - UiAssets.panelHeight + 6, UiAssets.iconFrames, 0);
				UiAssets.resetClip(g);
				UiAssets.drawTextAnchored(g, GameState.points + "", 120 + UiAssets.iconFrames[2] + 10,
						300 - UiAssets.panelHeight + 6);
			}
		} else
			super.paint(g);

		// The money line is drawn only while the current dialog is an SmsDialog.
		if (dialog != null && dialog instanceof SmsDialog) {
			UiAssets.drawTextWithFont(g, Strings.get(77) + " " + GameState.money + " ì.",
					120, 300 - UiAssets.panelHeight / 2
							- UiAssets.getFontHeight(1) / 2, Graphics.HCENTER | Graphics.TOP, 2);
		}
	}

	@Override
	public void update() {
		// Only the map view is updated each tick. A finished overlay is dropped, and the screen is
		// shown again if the hint is at stage 34.
		if (viewMode == 0)
			mapView.update();
		if (overlay != null) {
			overlay.update();
			if (overlay.isFinished()) {
				overlay = null;
				if (HintMenu.isAtStage(34)) {
					show();
				}
			}
		}
	}

	abstract public String toString();

	/**
	 * Returns to map mode and unpauses; the usual way back from any dialog.
	 */
	protected final void resetState() {
		mapView.setMode(1);
		viewMode = 0;
		dialog = null;
		GameState.paused = false;

	}

	/**
	 * Pauses the game until resetState or another path clears GameState.paused.
	 */
	protected final void showDialog(BaseMenu dialog) {
		this.dialog = dialog;
		viewMode = 2;
		GameState.paused = true;

	}

	public void onMenuSelected(int which) {

		// Case 2 casts this screen to Room, so it works only from Room subclasses; if the dog's
		// level state is not 1, a LoadingDialog opens and no spawner is added.
		switch (which) {
		case 0:
			ViewDogInfo infoView = new ViewDogInfo();
			infoView.setLastRoomId(getScreenId());
			if (HintMenu.isAtStage(32)) {
				infoView.show();
			}
			break;
		case 1:
			overlay = new Overlay();
			GameMidlet.dog.actions.add(new Action(9, 0));
			GameMidlet.dog.rules.add(new Rule(9, 0));
			viewMode = 0;
			GameMidlet.dog.effects.play(4);
			break;
		case 2:
			if (GameMidlet.dog.getLevel().getState() != 1) {
				showDialog(new LoadingDialog(this));
				return;
			}
			Spawner spawner = new Spawner((Room) this, 9, 5000L, new Size(90, 240), 3);
			GameMidlet.dog.addSpawner(spawner);
			viewMode = 0;
			if (HintMenu.isAtStage(35)) {
				show();
			}
			break;
		case 3:
			GameState.entries.removeAllElements();
			GameState.save();
			viewMode = 0;
			break;
		case 4:
			new MapView();
			break;
		}
	}

	abstract public void onAction(int action);

	public void onDialogClosed(BaseMenu dialog) {
		if (dialog instanceof LoadingDialog) {
			if (((LoadingDialog) dialog).getChoice() == 0) {
				resetState();
			}
		} else if (dialog instanceof SmsDialog) {
			// A result of 1 closes the SMS dialog; choices 1 and 2 pick the SMS-Number1 or
			// SMS-Number2 property and pass index 0 or 1 to SmsSender.
			if (((ScrollableMenu) dialog).getResult() == 1) {
				resetState();
				return;
			}
			switch (((SmsDialog) dialog).getChoice()) {
			case 1:
				String number1 = GameMidlet.instance.getAppProperty("SMS-Number1");
				String message1 = GameMidlet.instance.getAppProperty("SMS-Content");
				new SmsSender(number1, message1, 0, this);
				break;
			case 2:
				String number2 = GameMidlet.instance.getAppProperty("SMS-Number2");
				String message2 = GameMidlet.instance.getAppProperty("SMS-Content");
				new SmsSender(number2, message2, 1, this);
				break;

			}
		} else if (dialog instanceof ExitDialog) {
			if (((ExitDialog) dialog).getChoice() == 0) {
				this.dialog = null;
				// Dropping the dog and resetting GameState discards the current game before
				// returning to the main menu.
				GameMidlet.dog = null;
				GameState.reset();
				GameState.paused = false;
				new MenuView();
			}
		} else if (dialog instanceof PauseDialog) {
			if (((PauseDialog) dialog).getChoice() == 0) {
				showDialog(new ExitDialog(this));
			} else if (((PauseDialog) dialog).getChoice() == 1) {
				showDialog(new OptionsDialog(this));
			}
		} else if (dialog instanceof OptionsDialog) {
			// The options dialog stays open for case 6: options are toggled and the same dialog
			// refreshes its entries.
			if (dialog.isActionable()
					&& ((ScrollableMenu) dialog).getResult() == 1) {
				resetState();
				return;
			}
			switch (((OptionsDialog) dialog).getChoice()) {
			case 1:
				resetState();
				break;
			case 8:
				new ConfirmationView(0).setReturnScreen(this);
				break;
			case 5:
				HelpView helpView = new HelpView();
				helpView.setLastRoomId(getScreenId());
				GameState.paused = false;
				break;
			case 7:
				showDialog(new PauseDialog(this));
				break;
			case 4:
				new MapView();
				break;
			case 2:
				showDialog(new SmsDialog(this));
				break;
			case 6:
				Options.toggle();
				((OptionsDialog) dialog).refresh();
				break;
			case 3:
				new StatsView();
				break;
			}
		}
	}

	abstract public int getScreenId();

	abstract public Size getStartPoint();

	abstract public Size getEndPoint();

	public void onSpecialKey(int key) {
		// Key 52 shows this screen; key 53 hides it, stops the hint and unpauses.
		if (key == 52) {
			show();
		} else if (key == 53) {
			hide();
			HintMenu.stop();
			GameState.paused = false;
		}

	}

	public final void addScore(int resource) {
		// Resource 0 adds 5 money and resource 1 adds 15, so two of type 1 give 30. Any other
		// value adds nothing but still saves.
		if (resource == 0) {
			GameState.money += 5;
		} else if (resource == 1) {
			GameState.money += 15;
		}
		GameState.save();
	}

	/**
	 * Accepts every point by default; subclasses can override it to restrict points.
	 */
	public boolean acceptsPoint(Size point) {

		return true;
	}

}
