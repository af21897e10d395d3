package com.calvivan.loggingtest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * The expandable list of installedApps: one group row an Adware of installedApps.groups, one child
 * row a ChildEntry of its items.
 */
final class PackageGroupAdapter extends BaseExpandableListAdapter
{
	installedApps expandableList;

	PackageGroupAdapter(installedApps screen)
	{
		expandableList = screen;
	}

	@Override
	public final Object getGroup(int groupPosition)
	{
		return expandableList.groups.get(groupPosition);
	}

	@Override
	public final int getGroupCount()
	{
		return expandableList.groups.size();
	}

	@Override
	public final long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition)
	{
		return ((Adware) getGroup(groupPosition)).items.get(childPosition);
	}

	@Override
	public final int getChildrenCount(int groupPosition)
	{
		return ((Adware) getGroup(groupPosition)).items.size();
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		View row = convertView != null ? convertView : LayoutInflater.from(expandableList).inflate(R.layout.grouprow, parent, false);
		((TextView) row.findViewById(R.id.parentname)).setText(((Adware) getGroup(groupPosition)).title);
		return row;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		View row = convertView != null ? convertView : LayoutInflater.from(expandableList).inflate(R.layout.childrow, parent, false);
		((TextView) row.findViewById(R.id.childname)).setText(((ChildEntry) getChild(groupPosition, childPosition)).label);
		return row;
	}

	@Override
	public final boolean hasStableIds()
	{
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
