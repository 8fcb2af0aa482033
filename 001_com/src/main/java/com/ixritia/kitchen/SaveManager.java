/*
 * Keeps the game's persistent state in static fields and moves it to and from the first record of
 * an RMS store. load reads back the exact sequence that save writes (header values, the screen's
 * own data, both dish slots, the cooldown table, the building registry), so the two must change
 * together. processOfflineDishes settles gauges that expired while the game was closed, and
 * spawnEvents then adds buildings to the registry, saving after each one.
 */
package com.ixritia.kitchen;

import com.game.GameMidlet;
import com.game.Point;
import com.game.SoundClip;
import com.ixritia.cooldown.ClaimableCooldown;
import com.ixritia.cooldown.CooldownRegistry;
import com.ixritia.needs.Building;
import com.ixritia.needs.BuildingList;
import com.ixritia.needs.Need;
import com.ixritia.view.GardenView;
import com.ixritia.view.KitchenView;
import com.ixritia.view.ParkView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Calendar;
import java.util.Date;

import javax.microedition.rms.RecordStore;

public final class SaveManager {
	public static int saveVersion;
	public static long timestamp;
	public static int coins;
	public static String playerName = "";
	public static boolean isDaytime;
	public static int day;
	public static CooldownRegistry dishOne;
	public static CooldownRegistry dishTwo;
	public static boolean dirty;
	public static BuildingList registry = new BuildingList();

	private static Calendar calendar = Calendar.getInstance();
	

	/**
	 * Returns the restored screen, or null when the store is missing, has no record or cannot be
	 * read; opening without create throws for a missing store, and the catch turns that into null.
	 */
	public static Screen load() {
		RecordStore rs = null;
		DataInputStream dis = null;
		ByteArrayInputStream bais = null;
		int tmpInt;

		try {
			rs = RecordStore.openRecordStore( "zverolov" , false );
			if ( rs.getNumRecords() > 0 ) {
				// Only record 1 is used, because save overwrites it once any record exists.
				byte b[] = rs.getRecord( 1 );
				if ( b.length > 0 ) {
					bais = new ByteArrayInputStream( b );
					dis = new DataInputStream( bais );
		
					SaveManager.saveVersion = dis.readInt();
					timestamp = dis.readLong();
					coins = dis.readInt();
					playerName = dis.readUTF();
					SoundClip.setEnabled( dis.readBoolean() );
					Screen game = new Screen( dis.readInt() );
					game.load( dis );
					// -1 is the value save writes for an empty slot, and it leaves the slot
					// unassigned.
					tmpInt = dis.readInt();
					if ( tmpInt != -1 ) 
						dishOne = new CooldownRegistry( tmpInt );
					tmpInt = dis.readInt();
					if ( tmpInt != -1 ) 
						dishTwo = new CooldownRegistry( tmpInt );
					CooldownRegistry.load( dis );
					registry.load( dis );
					return game;
				}
			}
		} catch (Exception e) {
			// an unreadable save counts as no save
		} finally {
			// These empty catches also absorb the NullPointerException when a stream or the store
			// was never opened.
			try {
				bais.close();	
			} catch( Exception e ) {}
			try {
				dis.close();	
			} catch( Exception e ) {}
			try {
				rs.closeRecordStore();
			} catch( Exception e ) {}
		}
		
		return null;
	}
	

	/**
	 * Delete the player data.
	 */
	public static void deleteSave() {
		try {
			javax.microedition.rms.RecordStore.deleteRecordStore( "zverolov" );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * Does nothing without a running screen. Everything is serialised into a buffer before the
	 * record is written, so an exception while building it leaves the stored record as it was.
	 */
	public static void save() {
		Screen game = GameMidlet.sprite;
		if ( game == null )
			return;

		RecordStore rs = null;
		DataOutputStream dos = null;
		ByteArrayOutputStream baos = null;
			
		try {
			rs = RecordStore.openRecordStore( "zverolov" , true );
			baos = new ByteArrayOutputStream();
			dos = new DataOutputStream( baos );

			dos.writeInt( saveVersion );
			dos.writeLong( timestamp );
			dos.writeInt( coins );
			dos.writeUTF( playerName );
			dos.writeBoolean( SoundClip.isEnabled() );
			
			game.save( dos );
			// Only the index is stored; load rebuilds the entry from it.
			dos.writeInt( ( dishOne == null) ? -1 : dishOne.getIndex() );
			dos.writeInt( ( dishTwo == null) ? -1 : dishTwo.getIndex() );
			CooldownRegistry.save( dos );
			registry.save( dos );
		
			if ( rs.getNumRecords() > 0 ) {
				rs.setRecord( 1 , baos.toByteArray() , 0 , baos.size() );
			} else 
				rs.addRecord( baos.toByteArray() , 0 , baos.size() );

		} catch ( Exception e ) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();	
			} catch( Exception e ) {}
			try {
				dos.close();	
			} catch( Exception e ) {}
			try {
				rs.closeRecordStore();
			} catch( Exception e ) {}
		}
	}


	public static void updateClock() {
		if ( GameMidlet.sprite != null ) {
			calendar.setTime( new Date( System.currentTimeMillis() ) );
			// Hours 7 to 19 inclusive count as daytime, so 19:59 is day and 20:00 is night.
			isDaytime = calendar.get( Calendar.HOUR_OF_DAY ) <= 19 && calendar.get( Calendar.HOUR_OF_DAY ) >= 7 ? true : false;
			// Game time is in milliseconds and 86400000 is one day, so 90000000 gives day 2.
			day = 1 + (int) ( GameMidlet.sprite.getGameTime() / 86400000L );
		}
		registry.removeExpired();
	}
	

	/** Settles the gauges that ran out while the game was closed. */
	public static void processOfflineDishes( Screen sprite ) {
		ClaimableCooldown firstGauge = sprite.cooldowns.get( 0 );
		ClaimableCooldown secondGauge = sprite.cooldowns.get( 1 );
		Need firstNeed = sprite.needs.get( 0 );
		Need secondNeed = sprite.needs.get( 1 );

		// n starts at 1, plus 1 if a need already sat in slot 0, plus 1 more when a new need is
		// created. With a waiting dish and under two durations elapsed, the dish is consumed and
		// the new gauge is backdated to when the old one ran out: duration 60000 and elapsed 90000
		// give start + 60000. Otherwise a Need(2) starts at one or two durations.
		if ( firstGauge != null && firstGauge.getElapsed() > firstGauge.getDuration() ) {
			int n = 1 + ( ( firstNeed == null ) ? 0 : 1 );
			sprite.cooldowns.remove( 0 );
			sprite.needs.remove( 0 );
			if ( SaveManager.dishOne == null ) {
				n++;
				sprite.needs.add( new Need( 2 ) );
				Need n2 = sprite.needs.get( 2 );
				if ( n2 != null ) n2.setStartTime( firstGauge.getStartTime() + firstGauge.getDuration() );
			} else {
				if ( firstGauge.getElapsed() < (firstGauge.getDuration() << 1) ) {
					SaveManager.dishOne.activate();
					ClaimableCooldown g2 = sprite.cooldowns.get( 0 );
					if ( g2 != null ) g2.setStartTime( firstGauge.getStartTime() + firstGauge.getDuration() );
				} else {
					n++;
					sprite.needs.add( new Need( 2 ) );
					Need n2 = sprite.needs.get( 2 );
					if ( n2 != null ) n2.setStartTime( firstGauge.getStartTime() + (firstGauge.getDuration() << 1) );
				}
				// The waiting dish is cleared whether it was consumed or ran out too.
				SaveManager.dishOne = null;
			}
			
			spawnEvents( true , n );
		}
		
		// Slot 1 follows the same rules with dishTwo and Need(3), and its events get the second
		// building type.
		if ( secondGauge != null && secondGauge.getElapsed() > secondGauge.getDuration() ) {
			int n = 1 + ( ( secondNeed == null ) ? 0 : 1 );
			sprite.cooldowns.remove( 1 );
			sprite.needs.remove( 1 );
			if ( SaveManager.dishTwo == null ) {
				n++;
				sprite.needs.add( new Need( 3 ) );
				Need n2 = sprite.needs.get( 3 );
				if ( n2 != null ) n2.setStartTime( secondGauge.getStartTime() + secondGauge.getDuration() );
			} else {
				if ( secondGauge.getElapsed() < (secondGauge.getDuration() << 1) ) {
					SaveManager.dishTwo.activate();
					ClaimableCooldown g2 = sprite.cooldowns.get( 1 );
					if ( g2 != null ) g2.setStartTime( secondGauge.getStartTime() + secondGauge.getDuration() );
				} else {
					n++;
					sprite.needs.add( new Need( 3 ) );
					Need n2 = sprite.needs.get( 3 );
					if ( n2 != null ) n2.setStartTime( secondGauge.getStartTime() + (secondGauge.getDuration() << 1) );
				}
				SaveManager.dishTwo = null;
			}
			spawnEvents( false , n );
		}
	}
	

	/**
	 * Adds n buildings, of type 0 for the first slot and 1 for the second, all in one randomly
	 * picked view; the do-while adds at least one.
	 */
	private static void spawnEvents( boolean fullness , int n ) {
		Point brickCenter = null;
		Point brickRadius = null;
		int brickCategory = Screen.random( 3 );
		switch ( brickCategory ) {
			default:
				// kitchen
				brickCenter = KitchenView.defaultLeftSpot();
				brickRadius = KitchenView.defaultRightSpot();
				break;
			case 1:
				// garden
				brickCenter = GardenView.defaultLeftSpot();
				brickRadius = GardenView.defaultRightSpot();
				break;
			case 2:
				// park
				brickCenter = ParkView.defaultLeftSpot();
				brickRadius = ParkView.defaultRightSpot();
				break;
		}
		do {
			// For the kitchen, x is 121 - 110 = 11 plus random(220), and y is found the same way.
			Point brickPos = new Point( brickCenter.x - brickRadius.x + Screen.random( brickRadius.x << 1 ) , brickCenter.y - brickRadius.y + Screen.random( brickRadius.y << 1 ) );
			Building newBrick = new Building( brickPos , ( fullness ) ? 0 : 1 , brickCategory );
			registry.addBuilding( newBrick );
	
			save();
		} while( --n > 0 );
	}

}
