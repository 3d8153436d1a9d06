/*
 * Keeps a Properties table whose keys come back in first-insertion order. put, remove and clear
 * keep a LinkedHashSet in step with the underlying table, and keys, keySet and entrySet are built
 * by walking that set.
 */
package com.evvirio.eai.server.service.wordbook;

import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 입력 순서를 유지하는 Properties: 다국어 Properties 파일이 단어사전 조회 순서대로 저장되고
 * 읽히도록 keys/keySet/entrySet 을 입력 순서로 돌려준다.
 */
public class LinkedPropertries extends java.util.Properties {

	private static final long serialVersionUID = 1L;

	private final Set<Object> keyOrder = new LinkedHashSet<Object>();

	@Override
	public synchronized Object put(Object key, Object value) {
		// Putting a key that is already present keeps its first position, because adding an
		// existing element to a LinkedHashSet does not move it.
		keyOrder.add(key);
		return super.put(key, value);
	}

	@Override
	public synchronized Object remove(Object key) {
		keyOrder.remove(key);
		return super.remove(key);
	}

	@Override
	public synchronized void clear() {
		keyOrder.clear();
		super.clear();
	}

	@Override
	public synchronized Enumeration<Object> keys() {
		return Collections.enumeration(new LinkedHashSet<Object>(keyOrder));
	}

	@Override
	public Set<Object> keySet() {
		return Collections.unmodifiableSet(new LinkedHashSet<Object>(keyOrder));
	}

	@Override
	public Set<Map.Entry<Object, Object>> entrySet() {
		Map<Object, Object> ordered = new LinkedHashMap<Object, Object>();
		// Each key is paired with its value while the table lock is held, so the snapshot is
		// consistent; the returned set is a read-only copy.
		synchronized (this) {
			for (Object key : keyOrder) {
				ordered.put(key, super.get(key));
			}
		}
		return Collections.unmodifiableSet(ordered.entrySet());
	}
}
