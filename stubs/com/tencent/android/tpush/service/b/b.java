package com.tencent.android.tpush.service.b;

/**
 * Stand-in for the push SDK's class b: only the fields that c hands on.
 */
class b {
	Object b;
	Object c;
	Object d;
}
