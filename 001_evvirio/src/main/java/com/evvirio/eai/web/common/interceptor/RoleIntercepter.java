/*
 * Checks, before a controller runs, whether the signed-in user may make a POST request, using the
 * read, write and execute flags of a privilege object kept in the session.
 * WebInterceptor.postHandle stores that object when a logged-in user views a page by GET, so the
 * check depends on an earlier page view in the same session. The check is skipped for the error
 * page, for unauthenticated requests, for a fixed set of path prefixes, for users with a positive
 * admin count from CommonService, and for every method other than POST.
 */
package com.evvirio.eai.web.common.interceptor;

import com.evvirio.eai.web.common.PrivilegeVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.service.CommonService;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * <pre>
 * 1. 개요 : 사용자의 접근 권한을 판별하는 특정 컨트롤러 관련 인터셉터
 * 2. 처리내용 : 
 * 3. 주의사항 :
 *    (1) 해당 Package내의 모든 요청을 판단하는 것이기 때문에 url 명명규칙 준수한다.
 *        
 * </pre>
 */
@Component
public class RoleIntercepter extends HandlerInterceptorAdapter {

    private static final Logger LOG = LoggerFactory.getLogger(RoleIntercepter.class);

    @Autowired
    private CommonService commonService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {

        // Calling getSession() with no argument creates a session when none exists, so session is
        // never null here.
        HttpSession session = request.getSession();
        UserInfoVO userInfo = (UserInfoVO) session.getAttribute("userInfo");
        String uri = request.getRequestURI();

        // The admin lookup below runs only for authenticated, non-anonymous requests outside
        // /error, so each such request makes one CommonService call.
        if (!uri.equals("/error") && isAuthenticated()) {
            int adminCnt = commonService.selectAdminYN(userInfo.getUserId());
            String method = request.getMethod(); // 전송 방식(GET / POST)

            // Because these are prefix matches, any URI that begins with one of these strings,
            // such as /settings or /dashboardView, is exempt as well.
            if (uri.startsWith("/admin/guidePage") || uri.startsWith("/admin/notice")
                    || uri.startsWith("/admin/inquiry") || uri.startsWith("/dashboard") || uri.startsWith("/setting")
                    || adminCnt > 0) {
                // 시스템 관리자권한인 경우 privilege 관련 로직 실행하지 않음.
            }
            else {
                // POST 요청만 url의 마지막 경로 접두어로 읽기/쓰기/실행 권한을 확인한다.
                if ("POST".equals(method)) {
                    PrivilegeVO privilege = (PrivilegeVO) session.getAttribute("privilege");

                    // String.split drops trailing empty strings, so "/iface/selectList/" still
                    // yields "selectList" as its last element. For "/iface/saveItem" the segment
                    // "saveItem" falls into the write group.
                    String[] uriList = request.getRequestURI().split("/");
                    String requestUri = uriList[uriList.length - 1];
                    if (requestUri.startsWith("select") || requestUri.startsWith("menu")
                            || requestUri.startsWith("detail")) {
                        // Only an explicit "N" denies access; "Y", any other text or a null flag
                        // lets the request through. POST names that match none of the listed
                        // prefixes are not checked at all.
                        if ("N".equals(privilege.getReadPrivYn())) {
                            LOG.debug("[RoleIntercepter] >> preHandle : 0301");
                            throw new WebException("읽기 권한이 없습니다", null, "0301");
                        }
                    }
                    else if (requestUri.startsWith("create") || requestUri.startsWith("modify")
                            || requestUri.startsWith("insert") || requestUri.startsWith("save")
                            || requestUri.startsWith("update") || requestUri.startsWith("delete")) {
                        if ("N".equals(privilege.getWritePrivYn())) {
                            LOG.debug("[RoleIntercepter] >> preHandle : 0302");
                            throw new WebException("쓰기 권한이 없습니다", null, "0302");
                        }
                    }
                    else if (requestUri.startsWith("process") || requestUri.startsWith("execute")) {
                        if ("N".equals(privilege.getProcPrivYn())) {
                            LOG.debug("[RoleIntercepter] >> preHandle : 0303");
                            throw new WebException("실행 권한이 없습니다", null, "0303");
                        }
                    }
                }
            }
        }
        // Reaching this line means access is granted; the adapter's default preHandle returns
        // true, so handling continues.
        return super.preHandle(request, response, handler);
    }

    /**
     * Spring Security gives visitors who have not logged in an AnonymousAuthenticationToken. That
     * case and a missing Authentication both count as not authenticated; otherwise the token's own
     * flag decides.
     */
    public boolean isAuthenticated() {
        Authentication authentication =
                SecurityContextHolder.getContext().getAuthentication();
        if (authentication == null ||
                authentication instanceof AnonymousAuthenticationToken) {
            return false;
        }
        return authentication.isAuthenticated();
    }

}
