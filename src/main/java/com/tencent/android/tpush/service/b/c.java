/*
 * Runnable whose run passes the d, b and c fields of its outer b instance to a.access$1300.
 */
package com.tencent.android.tpush.service.b;

class c implements Runnable {

	final b outer;

	c(b outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		a.access$1300(outer.d, outer.b, outer.c);

	}
}
