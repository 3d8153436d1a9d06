/*
 * Prepares shared page data around controller calls. Before handling, an AJAX request from a
 * session without userInfo is rejected with WebException code 0501, while ordinary page requests
 * continue. After handling, a GET that renders a named view other than the login view gets menu,
 * navigation and description entries added to its model. The privilege returned with them is
 * stored in the session, where RoleIntercepter reads it on later POST requests.
 */
package com.evvirio.eai.web.common.interceptor;

import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.service.CommonService;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * <pre>
 * 1. 개요 : 화면을 이동할 때에 메뉴 레이아웃을 공통으로 처리하기 위한 인터셉터
 * 2. 처리내용 : 
 * 3. 주의사항 :
 *    (1) 해당 Package내의 모든 요청을 판단하는 것이기 때문에 url 명명규칙 준수한다.
 *        
 * </pre>
 */
@Component
public class WebInterceptor extends HandlerInterceptorAdapter {

    @Autowired
    private CommonService commonService;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws Exception {

        HttpSession session = request.getSession();
        UserInfoVO userInfo = (UserInfoVO) session.getAttribute("userInfo");
        request.getRequestURI();
        // A non-AJAX request without userInfo is allowed through here; only AJAX calls get the
        // session-expired error code.
        if (userInfo == null) {
            if (isAjax(request)) {
                throw new WebException("Session Expired", null, "0501");
            }
        }
        return true;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler,
            ModelAndView modelAndView) throws Exception {
        HttpSession session = request.getSession();
        UserInfoVO userInfo = (UserInfoVO) session.getAttribute("userInfo");
        String method = request.getMethod(); // 전송 방식(GET / POST)
        String requestURI = request.getRequestURI();
        // These two URIs never receive menu data, whatever the method or view.
        if (!requestURI.equals("/error")
                && !requestURI.equals("/services/receive")) {
            // 타임리프 메인 페이지이고, GET이며, 로그인한 유저인 정보만 취득한다
            if ("GET".equals(method) && userInfo != null) {
                // Handlers that return no ModelAndView, or one without a view name, are skipped,
                // which also keeps addObject below from being called on null.
                String viewName = modelAndView != null ? modelAndView.getViewName() : null;
                if (viewName != null && viewName.indexOf("web/login") == -1) {
                    Cookie[] cookies = request.getCookies();
                    // The request locale's language is the fallback. The first cookie named
                    // localeInfo replaces it, and a request with no cookies keeps the fallback.
                    String langCd = LocaleContextHolder.getLocale().getLanguage();
                    for (int i = 0; cookies != null && i < cookies.length; i++) {
                        if ("localeInfo".equals(cookies[i].getName())) {
                            langCd = cookies[i].getValue();
                            break;
                        }
                    }

                    HashMap<String, String> param = new HashMap<>();
                    param.put("userId", userInfo.getUserId());
                    param.put("lang", langCd);
                    param.put("path", requestURI);

                    // The map passed here holds the user ID, the chosen language code and the
                    // current URI under the path key.
                    Map<String, Object> result = commonService.selectMenuList(param, request, response);

                    modelAndView.addObject("menu", result.get("menu"));
                    modelAndView.addObject("nav", result.get("nav"));
                    modelAndView.addObject("menuDescr", result.get("descr"));
                    // The session privilege is replaced on every qualifying page view, so the
                    // flags RoleIntercepter checks come from the most recently rendered page.
                    session.setAttribute("privilege", result.get("privilege"));
                }
            }
        }
        super.postHandle(request, response, handler, modelAndView);
    }

    private boolean isAjax(HttpServletRequest request) throws Exception {
        boolean result = false;
        // Servlet header lookup ignores case, and this is a substring match, so any value
        // containing XMLHttpRequest marks the request as AJAX.
        String ajax = request.getHeader("x-requested-with");
        if (ajax != null && ajax.indexOf("XMLHttpRequest") != -1)
            result = true;
        return result;
    }

}
