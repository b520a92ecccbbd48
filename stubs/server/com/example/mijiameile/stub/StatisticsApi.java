/*
 * Part of the backend stand-in (see StubServer): the endpoints of issue 9.
 */
package com.example.mijiameile.stub;

class StatisticsApi {

	static void register(final StubServer server) {
	}
}
