package com.dorneza.ui;

import java.io.FilterInputStream;
import java.io.InputStream;

/**
 * The body of an HTTP answer; closing it releases the connection.
 */
class ResponseInputStream extends FilterInputStream {
	ResponseInputStream(InputStream in) {
		super(in);
	}
}
