/*
 * Searches a window's accessibility tree for nodes, either by full view id or by the on-screen
 * text of another package's string resources. Both lookups share one depth-first walk, collect.
 * They try their keys in order and stop at the first key with any match, so key order sets
 * priority. A result is either a non-empty list or null, never an empty list.
 */
package com.brinedor.phonecleaner.process;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds nodes under a window's source node, walking its tree. Each lookup tries its keys in
 * order and returns the nodes of the first key that matches, or null when none does.
 */
class NodeFinder {

    /**
     * names are string resource names of pkg (e.g. "force_stop" in com.android.settings). Each is
     * resolved to the text that package shows on this device, in its language, and nodes whose
     * text contains it, ignoring case, are returned. A package that is not installed gives null.
     */
    static List<AccessibilityNodeInfo> findNodesByName(Context context, AccessibilityNodeInfo root, String[] names, String pkg) {
        Resources res;
        try {
            // Reading the other package's resources gives its strings in the device's current
            // language.
            res = context.getPackageManager().getResourcesForApplication(pkg);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        for (String name : names) {
            // A name the package does not define gives id 0 and is skipped, so names from several
            // system versions can be listed side by side.
            int id = res.getIdentifier(name, "string", pkg);
            if (id == 0) {
                continue;
            }
            String text = res.getString(id);
            if (TextUtils.isEmpty(text)) {
                continue;
            }
            List<AccessibilityNodeInfo> nodes = new ArrayList<AccessibilityNodeInfo>();
            // Matching is on lowercase substrings: a resolved "Force stop" matches both "FORCE
            // STOP" and "Force stop app".
            collect(root, null, text.toLowerCase(), nodes);
            if (!nodes.isEmpty()) {
                return nodes;
            }
        }
        return null;
    }

    /**
     * ids are full view id names ("com.android.settings:id/force_stop_button"), which the
     * service sees because its configuration asks for view ids.
     */
    static List<AccessibilityNodeInfo> findNodesById(Context context, AccessibilityNodeInfo root, String[] ids) {
        for (String id : ids) {
            List<AccessibilityNodeInfo> nodes = new ArrayList<AccessibilityNodeInfo>();
            // lowerText is null here, so only exact id equality counts.
            collect(root, id, null, nodes);
            if (!nodes.isEmpty()) {
                return nodes;
            }
        }
        return null;
    }

    // 深度优先遍历，按 id 全名或文字（小写包含）收集
    private static void collect(AccessibilityNodeInfo node, String id, String lowerText, List<AccessibilityNodeInfo> out) {
        // getChild can return null for a child that is no longer there; this check absorbs that.
        if (node == null) {
            return;
        }
        // An id match is tested before text. Either way the children are still walked, so nested
        // matches are collected too, parents before children.
        if (id != null && id.equals(node.getViewIdResourceName())) {
            out.add(node);
        } else if (lowerText != null && node.getText() != null
                && node.getText().toString().toLowerCase().contains(lowerText)) {
            out.add(node);
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            collect(node.getChild(i), id, lowerText, out);
        }
    }
}
