/*
 * Part of the backend stand-in (see StubServer): the endpoints of issue 5.
 */
package com.example.mijiameile.stub;

class CaseApi {

	static void register(final StubServer server) {
	}
}
