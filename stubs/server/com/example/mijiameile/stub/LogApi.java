/*
 * Part of the backend stand-in (see StubServer): the endpoints of issue 6.
 */
package com.example.mijiameile.stub;

class LogApi {

	static void register(final StubServer server) {
	}
}
