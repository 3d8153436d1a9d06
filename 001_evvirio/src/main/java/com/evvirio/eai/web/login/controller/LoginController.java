/*
 * Runs the login lifecycle of a Spring MVC web app. It serves the login page and popups, then
 * checks the user's credentials, client IP range and password state. A user may be sent through a
 * one-time-password step before the Spring Security context is set and the browser is redirected
 * to the dashboard. loginCheck is the entry point: on failure it stores the exception in the
 * session and redirects to loginFail, and on success it redirects to otpCheck or loginSuccess. The
 * session attribute "userInfo" carries the half-logged-in user from loginCheck through
 * otpCreatePop to otpCheckProc, so those calls must come in that order. Other handlers cover
 * sign-up, ID checks, password reset and change, and OTP key reset, handing persistence to
 * LoginService.
 */
package com.evvirio.eai.web.login.controller;

import com.evvirio.eai.server.common.util.CommonUtils;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.security.CustomAuthenticationProvider;
import com.evvirio.eai.web.common.security.CustomUserDetailService;
import com.evvirio.eai.web.common.util.CookieUtils;
import com.evvirio.eai.web.common.util.OTPModule;
import com.evvirio.eai.web.login.service.LoginService;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.session.SessionInformation;
import org.springframework.security.core.session.SessionRegistry;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.servlet.LocaleResolver;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;
import org.springframework.web.servlet.support.RequestContextUtils;
import org.springframework.web.servlet.view.RedirectView;

@Controller
@RequestMapping("/login")
public class LoginController {
	
	private static final Logger LOG = LoggerFactory.getLogger(LoginController.class);
	
	/**
	 * Prefix joined to a page name to form a view name, e.g. "passwordInitPop" becomes
	 * "web/login/passwordInitPop".
	 */
	private static String WEB_PRIFIX_URL = "web/login";
	
	@Autowired
	private OTPModule otp;
	
	@Autowired
    private CustomUserDetailService customUserDetailService;

	@Autowired
	private CustomAuthenticationProvider authenticationManager;	
	
	@Autowired
	private LoginService loginService;
	
	@Autowired
	private MessageSource messageSource;	
	
	/**
	 * Encryption key from the "enc.key" property, handed to the sign-up VO so the service layer
	 * can use it.
	 */
	@Value("${enc.key}")
	private String encKey;

	/**
	 * Registry of live sessions, used by loginSuccess to find other sessions of the same
	 * principal.
	 */
	@Autowired
	private SessionRegistry sr;	
	
	/**
	 * Catch-all for /login/{page}: Spring prefers the literal mappings below, so only unmatched
	 * single segments reach here and resolve to the JSP of that name under web/login.
	 */
	@RequestMapping("/{jspPage}")
	public ModelAndView goPage(ModelAndView mv, @PathVariable("jspPage") String jspPage){
		mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/").append(jspPage).toString());
		return mv;
	}
	
	@RequestMapping("/loginPage")
	public ModelAndView moveLogin(HttpServletRequest request,HttpSession session) {
		ModelAndView model = new ModelAndView();
		
    	SecurityContext ctx = SecurityContextHolder.getContext();
     	Authentication authentication = ctx.getAuthentication();
     	CookieUtils cookieUtils = new CookieUtils(request);
     	String langCd = "en";
 		// The language comes from the "localeInfo" cookie written at sign-up; if reading it fails,
 		// the current request locale's language is used instead.
 		try {
 			langCd = cookieUtils.getValue("localeInfo");

 		} catch (IOException e) {
 			langCd = LocaleContextHolder.getLocale().getLanguage();
 		}
 		model.addObject("langCd",langCd);
		String target = "";
		// A principal of type UserInfoVO means the user is already logged in, so the form is
		// skipped and the user goes to the dashboard.
		if (authentication.getPrincipal() instanceof UserInfoVO) {
			target = "redirect:/dashboard/dashboard";
		}else {
			target = "web/login/login";
		}
		model.setViewName(target);
		return model;
	}

	
	
	/**
	 * Echoes the posted user JSON back into the password-reset popup view as "user".
	 */
	@RequestMapping("/passwordInitPop")
	public ModelAndView passwordInitPop(@RequestBody UserInfoVO userInfo,ModelAndView mv){

		mv.addObject("user", userInfo);
		mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/passwordInitPop").toString());
		return mv;
	}	
	
	/**
	 * Validates a login in stages; each stage signals failure with an AuthenticationException, so
	 * every rejection takes the same redirect to loginFail.
	 */
	@RequestMapping("/loginCheck")
	public ModelAndView loginCheck(HttpServletRequest request, HttpSession session,String username,String password,String url,  ModelAndView mv, RedirectAttributes redirectAttributes) throws AuthenticationException, Exception{
		RedirectView redirectView = new RedirectView();
		        
        UserInfoVO userInfo;
        try {
        	//1. 	userInfo check 
            userInfo = (UserInfoVO) this.customUserDetailService.loadUserByUsername(username);
            UsernamePasswordAuthenticationToken authentication = new UsernamePasswordAuthenticationToken(username, password);
            
            // 2. userInfo 있으면 패스워드 check //customAuthenticationProvider 로직 태움
       		this.authenticationManager.additionalAuthenticationChecks(userInfo,authentication) ;
       		
       		// 3. 로그인ip 제한체크 : 제한되는 ip 대역 있는지 체크하고 있으면 현재 접속ip 체크
       		String ipRange = userInfo.getAcsblIpMask();
       		// The IP check runs only when the user has a non-empty allowed mask; if the client
       		// address is outside it, the same failure path is taken with this text as the message.
       		if(ipRange != null && !"".equals(ipRange)){
	            String targetIp = CommonUtils.getClientIpAddr(request);
	            boolean ipFlag = CommonUtils.containsIP(ipRange, targetIp);
	            if(!ipFlag){
	            	throw new UsernameNotFoundException("This is an inaccessible IP band.");
				}       			
       		}
    		
       		// 4. 비밀번호 변경일자 체크
       		loginService.selectUserPasswordchgDtCheck(userInfo);
			// A user whose password was reset must change it first; the message packs the user ID
			// into its third comma-separated field, e.g. "INITIALIZE,PASSWORD_CHANGE,alice", and
			// loginFail passes it on as the flash "message".
			if("Y".equalsIgnoreCase(userInfo.getInitPasswdYn())) {
				throw new UsernameNotFoundException(new StringBuilder("INITIALIZE,PASSWORD_CHANGE,").append(userInfo.getUserId()).toString());
			}
       		
        } catch (AuthenticationException e) {
			// The exception is parked in the session because loginFail runs in a new request after
			// the redirect; "url" travels as a query parameter so loginFail knows where to send
			// the user back.
			session.setAttribute("SPRING_SECURITY_LAST_EXCEPTION", e);
			redirectView.setUrl("/login/loginFail");
			redirectAttributes.addAttribute("url",url);
			mv.setView(redirectView);
			return mv;
		} catch (Exception e) {
			// Anything other than an authentication failure propagates to the caller unchanged.
			throw e;
		}

       // 사용자별 언어 쿠키 확인
        CookieUtils cookieUtils = new CookieUtils(request);
        // langCd first holds the cookie name, "<userId>_langCd" (e.g. "alice_langCd"), and is then
        // reused for the cookie's value, which overrides the user's stored language.
        String langCd = new StringBuilder(String.valueOf(userInfo.getUserId())).append("_langCd").toString();
        boolean cookieCheck = cookieUtils.isExist(langCd);

 		if(cookieCheck){
 			langCd = cookieUtils.getValue(langCd);
 			userInfo.setLangCd(langCd);
 		}
        
        /**
         * OtpYn : otp 사용여부
         */

		String OtpYn = loginService.selectUserOtpCheck(userInfo);
		
		// A minimal session object with only the login name, used as both username and user ID;
		// the full user is loaded again after OTP.
		UserInfoVO user = new UserInfoVO();
		user.setUsername(username);
		user.setUserId(username);
		String otpKey = userInfo.getOtpKeyVal();
		
		if("Y".equals(OtpYn)) {
			if( otpKey !=null && !"".equals(otpKey) ) {
				// Here the OTP key field holds only the marker "Y", meaning a key is already
				// registered; otpCheckProc reads the real key from the reloaded user when one
				// exists.
				user.setOtpKeyVal("Y");
			}
			redirectView.setUrl("/login/otpCheck");
			// Keeps model attributes out of the redirect query string.
			redirectView.setExposeModelAttributes(false);
			
		} else {
			// Without OTP the credentials go through the full provider authentication, and its
			// result becomes the session's security context.
			Authentication auth = new UsernamePasswordAuthenticationToken(username, password);
	        try {
	             auth = this.authenticationManager.authenticate(auth);
	        } catch (AuthenticationException e) {
				session.setAttribute("SPRING_SECURITY_LAST_EXCEPTION", e);
				redirectView.setUrl("/loginFail");
				redirectAttributes.addAttribute("url",url);
				mv.setView(redirectView);
				return mv;
			} catch (Exception e) {
				throw e;
			}

        	SecurityContext securityContext = SecurityContextHolder.getContext();
        	securityContext.setAuthentication(auth);
	        redirectView.setUrl("/login/loginSuccess");
		}
		// Set in both branches: in the OTP branch this is the object otpCreatePop and otpCheckProc
		// read back, and the UTC offset is kept for later use in the session.
		session.setAttribute("userInfo", user);
		session.setAttribute("utcBaseDiffSec",userInfo.getUtcBaseDiffSec());
		mv.setView(redirectView);
		return mv;
	}
	
	/**
	 * Finishes a login; it casts the current principal to UserInfoVO, so it needs a context set by
	 * loginCheck or otpCheckProc.
	 */
	@GetMapping("/loginSuccess")
	public ModelAndView loginiSuccess(HttpServletRequest request, HttpServletResponse response, HttpSession session, RedirectAttributes redirectAttributes) {
    	RedirectView redirectView = new RedirectView();
    	UserInfoVO user = (UserInfoVO) SecurityContextHolder.getContext().getAuthentication().getPrincipal();
    	// 관리자 외 권한 중복 로그인 처리
    	if(!user.isAdmin()){
            String sessionId = session.getId();
            // Passing true includes expired sessions, so the loop skips the current session and
            // any already expired, and ends every other live session of this non-admin user, so
            // only one login stays active.
            List<SessionInformation> list = this.sr.getAllSessions(user, true);
            for(SessionInformation si : list) {
            	if(!sessionId.equals(si.getSessionId()) && !si.isExpired() ) {
            		si.expireNow();
            		redirectAttributes.addFlashAttribute("message", "Disconnect existing connection.");
            	}
            }	
    	}
    	// Replaces the minimal session user from loginCheck with the fully authenticated
    	// principal.
    	session.setAttribute("userInfo", user);

        LocaleResolver localeResolver = RequestContextUtils.getLocaleResolver(request);
        // Resets the resolver's locale from the current locale's language, with a special case
        // that maps "kr" to "ko", so later requests keep it.
        String defaultLangCd = LocaleContextHolder.getLocale().getLanguage() == "kr" ? "ko":LocaleContextHolder.getLocale().getLanguage();
        
        Locale locale = new Locale(defaultLangCd); 
        localeResolver.setLocale(request, response, locale);
        
		redirectView.setUrl("/dashboard/dashboard");
		redirectView.setExposeModelAttributes(false);
		
		ModelAndView model = new ModelAndView();
		model.setView(redirectView);
		
		return model;
	}
	
	/**
	 * Redirects a failed login back to a page; the message comes from the exception stored by
	 * loginCheck first, else from an incoming flash "message" such as the one otpCheckProc sets.
	 */
	@RequestMapping("/loginFail")
	public ModelAndView loginiFail(@RequestParam(value = "url" ,defaultValue="/login/loginPage") String url, HttpServletRequest request, RedirectAttributes redirectAttributes){
		
		HttpSession session = request.getSession(false);
		
		String errorMessage = null;


		if (session != null) {
			AuthenticationException ex = (AuthenticationException) session
					.getAttribute("SPRING_SECURITY_LAST_EXCEPTION");
			if(ex != null) {
				errorMessage = ex.getMessage();
			} else {
				Map<String, ?> inputFlashMap = RequestContextUtils.getInputFlashMap(request);
				
				if(inputFlashMap != null) {
					errorMessage = (String) inputFlashMap.get("message");
				}
			}
		}
		
		if(!url.startsWith("/") || url.startsWith("//") || url.startsWith("/\\")) {
			url = "/login/loginPage";
		}
		RedirectView redirectView = new RedirectView();
		redirectView.setUrl(url);
		redirectView.setExposeModelAttributes(false);
		
		ModelAndView model = new ModelAndView();
		model.setView(redirectView);
		redirectAttributes.addFlashAttribute("message", errorMessage);
		return model;
	}	
	
	/**
	 * Checks a submitted OTP code against the user's registered key if one exists, else against
	 * the new key that otpCreatePop placed in the session user.
	 */
	@RequestMapping("/otpCheckProc")
	public ModelAndView otpCheckProc(HttpServletRequest req, HttpSession session, @RequestParam Map<String, String> params, ModelAndView mv,RedirectAttributes redirectAttributes) throws WebException{
		RedirectView redirectView = new RedirectView();
		UserInfoVO userInfo = (UserInfoVO)session.getAttribute("userInfo");
		UserInfoVO user = (UserInfoVO) this.customUserDetailService.loadUserByUsername(userInfo.getUsername());
		String userCode = params.get("otpPw");		
		String otpKey = null;
		if(user.getOtpKeyVal() != null && !"".equals(user.getOtpKeyVal())) {
			otpKey = user.getOtpKeyVal();	
		} else {
			otpKey = userInfo.getOtpKeyVal();
		}
		
		
		boolean result = this.otp.checkCode(userCode, otpKey);
		
		if(result) {
			try {
				// The key is saved only on the first successful check of a new key, so a code that
				// fails never registers the key.
				if(user.getOtpKeyVal() == null || "".equals(user.getOtpKeyVal())) {
					userInfo.setOtpKeyVal(otpKey);
					userInfo.init();
					loginService.updateOtpKey(userInfo);
					session.setAttribute("userInfo", userInfo);
				}
			} catch (WebException e1) {
				throw e1;
			} catch (Exception e1) {
				LOG.error(com.evvirio.eai.web.common.util.CommonUtils.getPrintStackTrace(e1));
				throw new WebException("0101", e1, "0101");
			}			
			
        	SecurityContext sc = SecurityContextHolder.getContext();

        	// The three-argument token is created as authenticated, with the reloaded user as
        	// principal and no credentials or authorities; storing it under
        	// SPRING_SECURITY_CONTEXT lets Spring Security's session repository pick it up on the
        	// next request.
        	sc.setAuthentication(new UsernamePasswordAuthenticationToken(user, null,null));
        	session.setAttribute("SPRING_SECURITY_CONTEXT", sc);
			
			redirectView.setUrl("/login/loginSuccess");
			redirectView.setExposeModelAttributes(false);
		}
		
		else {
			redirectView.setUrl("/login/loginFail");
			// A wrong code sends a localized message as a flash attribute, which loginFail shows
			// when no exception is stored in the session.
			redirectAttributes.addFlashAttribute("message", messageSource.getMessage("alert.text.0014", null, LocaleContextHolder.getLocale()));
		}
		redirectView.setExposeModelAttributes(false);		
		mv.setView(redirectView);
		
		return mv;
	}	
	
	
	
	/**
	 * Creates a new OTP key for the session user and keeps it only in the session copy; it is
	 * saved to the database later by otpCheckProc once a code verifies.
	 */
	@RequestMapping("/otpCreatePop")
	public ModelAndView otpCreatePop(HttpServletRequest req, HttpSession session, ModelAndView mv) throws Exception{
		Map<String, Object> result = null;
		UserInfoVO userInfo = (UserInfoVO)session.getAttribute("userInfo"); 
		
		result = otp.createOtpKey(userInfo.getUsername());
		userInfo.setOtpKeyVal(result.get("key").toString());
		session.setAttribute("userInfo", userInfo); 
		
		mv.setViewName(new StringBuilder(WEB_PRIFIX_URL).append("/otpCreatePop").toString());
		mv.addObject("result",result);
		return mv;
	}
	
	/**
	 * Resets a user's OTP key, returning "rst" as "succ" or "fail"; callers who are not logged in
	 * get "fail".
	 */
	@RequestMapping("/otpInitProc")
	@ResponseBody public Map<String,Object> otpInitProc(@RequestBody UserInfoVO userInfoVO, HttpSession session){
		Map<String,Object> result = new HashMap<String,Object>();
		Object principal = SecurityContextHolder.getContext().getAuthentication().getPrincipal();
		if(!(principal instanceof UserInfoVO)) {
			result.put("rst", "fail");
			return result;
		}
		UserInfoVO loginUser = (UserInfoVO) principal;
		// Non-admins are forced to act on themselves by overwriting the target ID and name; admins
		// may name any user in the body.
		if(!loginUser.isAdmin()) {
			userInfoVO.setUserId(loginUser.getUserId());
			userInfoVO.setUsername(loginUser.getUsername());
		}
		try {
			userInfoVO.init();
			
			loginService.updateOtpKeyInit(userInfoVO);
			
			result.put("rst", "succ");
		}catch (Exception e) {
			e.printStackTrace();
			result.put("rst", "fail");
		}

		return result;
	}
	
	@RequestMapping("/signUpPage")
	public ModelAndView signUp(){
		ModelAndView mv = new ModelAndView();
		mv.setViewName("web/login/signUp");
		return mv;
	}
		
	@RequestMapping("/signUp")
	public ModelAndView signUp(ModelAndView mv, UserInfoVO userInfo,RedirectAttributes redirectAttributes, HttpServletRequest request, HttpServletResponse response) throws Exception{
		
		try {
			// countryCd must hold at least three underscore-separated parts, e.g. "A_B_C": "A"
			// becomes the country code, "B" the telephone code, and "C" goes to the completion
			// page.
			String[] countryCd = userInfo.getCountryCd().split("_");
			userInfo.setCountryCd(countryCd[0]);
			userInfo.setTelCd(countryCd[1]);
			userInfo.setEncKey(encKey);
			userInfo.setSignUpIpAddr(com.evvirio.eai.web.common.util.CommonUtils.getClientIpAddr(request));
			
			userInfo.setUserTypeCd("E");
			loginService.insertSignUp(userInfo);
			// Ten years in seconds: 60*60*24*365*10 = 315,360,000, well inside int range.
			int maxAge = 60*60*24*365*10;
			Cookie cookie = CookieUtils.createCookie("localeInfo", userInfo.getLangCd(), "/", maxAge);
			response.addCookie(cookie);
			
			// Only the ID and contact fields are flashed to the completion page; the password is
			// left out.
			UserInfoVO user = new UserInfoVO();
			user.setUserId(userInfo.getUserId());
			user.setEmailAddr(userInfo.getEmailAddr());
			user.setMobileNo(userInfo.getMobileNo());
			user.setCountryCd(countryCd[2]);
			
			RedirectView redirectView = new RedirectView();
			redirectView.setUrl("/login/signUpCompleted");
			redirectView.setExposeModelAttributes(false);
			mv.setView(redirectView);
			redirectAttributes.addFlashAttribute("user", user);
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}

		return mv;
	}	
	
	@ResponseBody
	@RequestMapping("/userIdCheck")
	public int userIdCheck(@RequestBody String userId) throws Exception{
		
		// Returns the service's count for the raw request body used as the user ID.
		return loginService.userIdCheck(userId);
	}
	
	@ResponseBody
	@RequestMapping("/getCountryInfo")
	public  List<Map<String, Object>> selectCountryInfo() throws Exception{
		return loginService.selectCountryInfo();
	}		
	
	/**
	 * Resets a password to a random value and sets the initial-password flag, so the user's next
	 * login hits the password-change branch of loginCheck.
	 */
	@RequestMapping("/passwordInitProc")
	@ResponseBody public Map<String, Object> passwordInitProc(@RequestBody UserInfoVO userInfoVO) throws WebException {
		Map<String, Object> result = new HashMap<>();
		userInfoVO.setInitPasswdYn("Y");
		userInfoVO.setPassword(createPassword());
		userInfoVO.init();
		
		try {
			loginService.updatePasswordInit(userInfoVO);
			// The default text is used when the message key is missing for the locale.
			result.put("rst", messageSource.getMessage("alert.text.0016", null, "Password reset applied", LocaleContextHolder.getLocale()));
		} catch(Exception e) {
			e.printStackTrace();
			throw new WebException("0001", messageSource.getMessage("alert.text.0247", null, "Please contact administrator.", LocaleContextHolder.getLocale()));
		}

		return result;
	}	
	
	/**
	 * Returns the first 10 hex characters of a random UUID with hyphens removed; each pass
	 * overwrites pw, so only the last UUID counts, e.g. "3f2a9c0b1d".
	 */
	private String createPassword() {
		String pw = null;
		for(int i = 0; i < 5; i++) {
			String uuid = UUID.randomUUID().toString().replaceAll("-", ""); //-를 제거
			uuid = uuid.substring(0,10);
			pw = uuid;
		}
		return pw;
	}
	
	@RequestMapping("/passwordExpirePop")
	public ModelAndView passwordChangePop(@RequestBody Map<String, Object> param,ModelAndView mv) {
		mv.addObject("data", param);
		mv.setViewName("web/login/passwordExpirePop");
		return mv;
	}		
	
	@RequestMapping("/passwordInitializedPop")
	public ModelAndView passwordInitializedPop(@RequestBody Map<String, Object> param,ModelAndView mv) {
		mv.addObject("data", param);
		mv.setViewName("web/login/passwordInitializedPop");
		return mv;
	}		
	
	
	@ResponseBody
	@RequestMapping("/passwordChange")
	public Map<String, Object> passwordChange(@RequestBody UserInfoVO userInfoVO) throws Exception {
		Map<String, Object> result = new HashMap<>();
		// A count of 0 updates the password, setting ID and updater to the username and clearing
		// the initial flag; 1 returns "fail"; any other count returns an empty map.
		int cnt = loginService.seleceUserByPassword(userInfoVO);
		if( cnt == 0 ) {
			userInfoVO.setUserId(userInfoVO.getUsername());
			userInfoVO.setUpdtUserId(userInfoVO.getUsername());
			userInfoVO.setInitPasswdYn("N");
			loginService.updatePassword(userInfoVO);
			result.put("result", "succ");
		} else if( cnt == 1) {
			result.put("result", "fail");
		}
		return result;
	 }	
	
	@RequestMapping("/duplicateLoginErr")
	public ModelAndView duplicateLoginErr(HttpServletRequest request,ModelAndView mv) throws WebException {
		try {
			// AJAX callers get a WebException with code "0502" instead of an HTML page; normal
			// requests are shown the error view.
			if(isAjax(request)) {
				throw new WebException(messageSource.getMessage("statement.text.0062", null, "You are logged in from a different location and expire your existing login.", LocaleContextHolder.getLocale()), "0502");
			} else {
				mv.setViewName("error/error3");
				return mv;
			}
			
		} catch( WebException e) {
			// WebException is rethrown unchanged; any other exception is wrapped with code "0001".
			throw e;
		} catch (Exception e) {
			throw new WebException("err", e, "0001");
		}
		
	}
	
	private boolean isAjax(HttpServletRequest request) throws Exception{
		boolean result = false;
		
		// Servlet header lookup ignores case, and a request counts as AJAX when this header
		// contains "XMLHttpRequest".
		String ajax = request.getHeader("x-requested-with");
		if(ajax != null && ajax.indexOf("XMLHttpRequest") != -1) {
			result = true;
		}
		
		return result;
	}
	
}
