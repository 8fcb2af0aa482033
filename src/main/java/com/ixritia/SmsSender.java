/*
 * Sends one text message on its own thread as soon as it is constructed, then reports the stored
 * result code to the callback.
 */
package com.ixritia;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

public final class SmsSender implements Runnable {
    private String host;
    private String text;
    private int resultCode;
    private EventCallback listener;

    public SmsSender(String host, String text, int resultCode,
                     EventCallback listener) {
	this.host = host;
	this.text = text;
	this.resultCode = resultCode;
	this.listener = listener;
	new Thread(this).start();
    }

    public final void run() {
	try {
	    MessageConnection conn = (MessageConnection) Connector.open("sms://"
		    + host);
	    TextMessage message = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
	    message.setPayloadText(text);
	    conn.send(message);
	    // The callback fires only after send returns; any failure is printed and the callback is
	    // not called.
	    this.listener.onEvent(resultCode);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
