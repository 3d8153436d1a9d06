<%--
  Shared header of the console's pages: user, language, logout, the menu tree that WebInterceptor puts in the
  model ("menu": top menus with childMenus, "nav": page names root first, "menuDescr").
  Include it right after <body>:  <%@ include file="/WEB-INF/views/common/header.jsp" %>
  It loads the shared page script /js/common.js; popups go to <div id="pop"> (here).
--%>
<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<script>var ctx = '${pageContext.request.contextPath}';</script>
<script src="${pageContext.request.contextPath}/js/common.js"></script>
<div id="header" style="border-bottom:1px solid #999;padding:4px">
	<strong><a href="/dashboard/dashboard">EvviRio EAI</a></strong>
	<span style="float:right">
		<c:out value="${sessionScope.userInfo.userId}"/>
		| <a href="#" onclick="setLang('ko');return false;">한국어</a> / <a href="#" onclick="setLang('en');return false;">English</a>
		| <a href="/setting/setting">Settings</a>
		| <a href="/logout" id="logout" onclick="download('/logout', {});return false;">Logout</a>
	</span>
	<ul id="menu" style="margin:4px 0">
		<c:forEach var="top" items="${menu}">
			<li style="display:inline-block;vertical-align:top;margin-right:16px">
				<c:choose>
					<c:when test="${not empty top.pageUrl}"><a href="<c:out value='${top.pageUrl}'/>"><c:out value="${top.pageNm}"/></a></c:when>
					<c:otherwise><c:out value="${top.pageNm}"/></c:otherwise>
				</c:choose>
				<c:if test="${not empty top.childMenus}">
					<ul>
						<c:forEach var="sub" items="${top.childMenus}">
							<li>
								<c:choose>
									<c:when test="${not empty sub.pageUrl}"><a href="<c:out value='${sub.pageUrl}'/>"><c:out value="${sub.pageNm}"/></a></c:when>
									<c:otherwise><c:out value="${sub.pageNm}"/></c:otherwise>
								</c:choose>
								<c:if test="${not empty sub.childMenus}">
									<ul>
										<c:forEach var="leaf" items="${sub.childMenus}">
											<li><a href="<c:out value='${leaf.pageUrl}'/>"><c:out value="${leaf.pageNm}"/></a></li>
										</c:forEach>
									</ul>
								</c:if>
							</li>
						</c:forEach>
					</ul>
				</c:if>
			</li>
		</c:forEach>
	</ul>
	<div id="nav"><c:forEach var="name" items="${nav}" varStatus="st"><c:if test="${!st.first}"> &gt; </c:if><c:out value="${name}"/></c:forEach>
		<c:if test="${not empty menuDescr}"> - <c:out value="${menuDescr}"/></c:if></div>
</div>
<div id="pop" style="display:none;position:fixed;top:60px;left:20%;width:60%;max-height:80%;overflow:auto;background:#fff;border:1px solid #333;padding:10px;z-index:10"></div>
