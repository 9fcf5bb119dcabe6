/*
 * Empty receiver type that scopes the lambdas passed to putWithScope.
 */
package com.cynefen.support

class QueryScope
