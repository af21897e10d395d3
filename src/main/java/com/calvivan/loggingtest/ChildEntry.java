package com.calvivan.loggingtest;

/**
 * One row under a group of a result list.
 */
final class ChildEntry
{
	String label;
}
