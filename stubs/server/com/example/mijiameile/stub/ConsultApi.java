/*
 * Part of the backend stand-in (see StubServer): the endpoints of issue 8.
 */
package com.example.mijiameile.stub;

class ConsultApi {

	static void register(final StubServer server) {
	}
}
