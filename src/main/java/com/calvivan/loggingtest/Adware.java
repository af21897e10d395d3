package com.calvivan.loggingtest;

import java.util.ArrayList;

/**
 * One group of a result list: its title and its rows (ChildEntry).
 */
final class Adware
{
	String title = "";
	ArrayList items = new ArrayList();
}
