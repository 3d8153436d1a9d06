/*
 * Models one node of a menu tree. A node links upward through parentMenuId and downward through
 * childMenus, which holds nested MenuVO nodes. equals, hashCode and toString include childMenus,
 * so each one works through the whole subtree via the List's own methods. Comparing, hashing or
 * printing a node therefore costs time in proportion to the subtree's size.
 */
package com.evvirio.eai.web.common;

import java.util.List;

/**
 * 메뉴관리
 */
public class MenuVO{

	// 메뉴 ID
	private String menuId;

	// 정렬 순번
	private int sortOrderNo;

	// 페이지 URL
	private String pageUrl;

	// 상위 메뉴 ID
	private String parentMenuId;

	// 페이지 명
	private String pageNm;

	// 메뉴 설명
	private String menuDescr;
	
	// 하위 메뉴 페이지
	private List<MenuVO> childMenus;

	public String getMenuId() {
		return menuId;
	}

	public int getSortOrderNo() {
		return sortOrderNo;
	}

	public String getPageUrl() {
		return pageUrl;
	}

	public String getParentMenuId() {
		return parentMenuId;
	}

	public String getPageNm() {
		return pageNm;
	}

	public String getMenuDescr() {
		return menuDescr;
	}

	/**
	 * Returns the stored list itself, so a caller that adds to or removes from it changes this
	 * menu's children.
	 */
	public List<MenuVO> getChildMenus() {
		return childMenus;
	}

	public void setMenuId(final String menuId) {
		this.menuId = menuId;
	}

	public void setSortOrderNo(final int sortOrderNo) {
		this.sortOrderNo = sortOrderNo;
	}

	public void setPageUrl(final String pageUrl) {
		this.pageUrl = pageUrl;
	}

	public void setParentMenuId(final String parentMenuId) {
		this.parentMenuId = parentMenuId;
	}

	public void setPageNm(final String pageNm) {
		this.pageNm = pageNm;
	}

	public void setMenuDescr(final String menuDescr) {
		this.menuDescr = menuDescr;
	}

	/**
	 * Keeps the caller's list reference, not a copy, so later changes to that list show up in this
	 * menu.
	 */
	public void setChildMenus(final List<MenuVO> childMenus) {
		this.childMenus = childMenus;
	}

	@Override
	public boolean equals(final Object o) {
		if (o == this) return true;
		if (!(o instanceof MenuVO)) return false;
		final MenuVO other = (MenuVO) o;
		// canEqual on the other object keeps equals symmetric when a subclass overrides canEqual.
		if (!other.canEqual(this)) return false;
		final Object this$menuId = this.getMenuId();
		final Object other$menuId = other.getMenuId();
		if (this$menuId == null ? other$menuId != null : !this$menuId.equals(other$menuId)) return false;
		// The sort position is a primitive and is compared directly; reference fields around it
		// are compared null-safely.
		if (this.getSortOrderNo() != other.getSortOrderNo()) return false;
		final Object this$pageUrl = this.getPageUrl();
		final Object other$pageUrl = other.getPageUrl();
		if (this$pageUrl == null ? other$pageUrl != null : !this$pageUrl.equals(other$pageUrl)) return false;
		final Object this$parentMenuId = this.getParentMenuId();
		final Object other$parentMenuId = other.getParentMenuId();
		if (this$parentMenuId == null ? other$parentMenuId != null : !this$parentMenuId.equals(other$parentMenuId)) return false;
		final Object this$pageNm = this.getPageNm();
		final Object other$pageNm = other.getPageNm();
		if (this$pageNm == null ? other$pageNm != null : !this$pageNm.equals(other$pageNm)) return false;
		final Object this$menuDescr = this.getMenuDescr();
		final Object other$menuDescr = other.getMenuDescr();
		if (this$menuDescr == null ? other$menuDescr != null : !this$menuDescr.equals(other$menuDescr)) return false;
		final Object this$childMenus = this.getChildMenus();
		final Object other$childMenus = other.getChildMenus();
		// List.equals compares children one by one in order and calls MenuVO.equals on each child.
		// Whole subtrees must therefore match, and the same children in a different order make two
		// menus unequal.
		if (this$childMenus == null ? other$childMenus != null : !this$childMenus.equals(other$childMenus)) return false;
		return true;
	}

	protected boolean canEqual(final Object other) {
		return other instanceof MenuVO;
	}

	@Override
	public int hashCode() {
		// Starts at 1, multiplies by 59 per field and adds 43 for a null reference. A null menuId
		// thus gives 1*59+43 = 102 after the first step.
		final int PRIME = 59;
		int result = 1;
		final Object $menuId = this.getMenuId();
		result = result * PRIME + ($menuId == null ? 43 : $menuId.hashCode());
		result = result * PRIME + this.getSortOrderNo();
		final Object $pageUrl = this.getPageUrl();
		result = result * PRIME + ($pageUrl == null ? 43 : $pageUrl.hashCode());
		final Object $parentMenuId = this.getParentMenuId();
		result = result * PRIME + ($parentMenuId == null ? 43 : $parentMenuId.hashCode());
		final Object $pageNm = this.getPageNm();
		result = result * PRIME + ($pageNm == null ? 43 : $pageNm.hashCode());
		final Object $menuDescr = this.getMenuDescr();
		result = result * PRIME + ($menuDescr == null ? 43 : $menuDescr.hashCode());
		final Object $childMenus = this.getChildMenus();
		// List.hashCode folds in each child's hashCode, so the result depends on every node below
		// this one and on their order.
		result = result * PRIME + ($childMenus == null ? 43 : $childMenus.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Children print through List.toString, which calls each child's toString, so the output
		// nests the full subtree.
		return "MenuVO(menuId=" + this.getMenuId() + ", sortOrderNo=" + this.getSortOrderNo() + ", pageUrl=" + this.getPageUrl() + ", parentMenuId=" + this.getParentMenuId() + ", pageNm=" + this.getPageNm() + ", menuDescr=" + this.getMenuDescr() + ", childMenus=" + this.getChildMenus() + ")";
	}
}
