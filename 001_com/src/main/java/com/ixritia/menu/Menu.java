package com.ixritia.menu;

import com.game.Gfx;

import javax.microedition.lcdui.Graphics;

/**
 * Base menu: labels[0] is the title, and the remaining entries are laid out below it.
 */
public abstract class Menu {
	protected MenuListener host;
	protected String[] labels;
	
	protected int top;

	/**
	 * 
	 * Расстояние между кнопками
	 * 
	 */
	protected int spacing;

	/**
	 * 
	 * Индекс выбора, изначально -1
	 * 
	 */
	protected int selectedIndex = -1;

	/**
	 * 
	 * Конструктор меню
	 * 
	 * @param listener
	 */
	public Menu(MenuListener listener) {
		host = listener;
		// Default gap is twice the font-0 height; subclasses may override it after calling super.
		spacing = Gfx.getFontHeight(0) << 1;
	}

	/**
	 * 
	 * Отрисовка меню
	 * 
	 * @param g
	 */
	public void paint(Graphics g) {
		// With no labels nothing is drawn, not even the frame.
		if (labels == null || labels.length == 0)
			return;

		// фрейм рисуем
		Gfx.drawFrameBox(g);
		
		// Reset on every paint so the layout does not drift; subclasses continue drawing from top.
		top = 64;
		// рисуем заголовок
		Gfx.drawTextWithFont(g, labels[0], 120, top, Graphics.TOP | Graphics.HCENTER, 0);

		// коректируем позицию
		top += spacing;
	}

	/**
	 * 
	 * Обработчик ввода с клавиатуры
	 * 
	 * @param type
	 * @param key
	 * @param gameKey
	 * @return
	 */
	public abstract boolean handleKey(int type, int key, int gameKey);

	/**
	 * 
	 * Возвращает true, когда меню завершено
	 * 
	 * @return
	 */
	public abstract boolean isDone();
	
	
	/*
	 * Возвращает строковое предстваление меню
	 */
	public abstract String toString();

}
