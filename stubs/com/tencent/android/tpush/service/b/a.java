package com.tencent.android.tpush.service.b;

/**
 * Stand-in for the push SDK's class a: only the two accessors that c and e call, doing nothing.
 */
class a {
	static void access$1300(Object d, Object b, Object c) {
	}

	static void access$1400(Object b, Object a_3, Object extra) {
	}
}
