/*
 * Exposes JSON POST endpoints under /development/developer/project that create, rename, move and
 * delete projects, folders and interfaces, and that list interfaces, each delegating to
 * DevProjectService. Every handler takes a request-body VO, fills in server-side fields (owner id
 * from the session's "userInfo" attribute, folder depth, parent number) and then turns the
 * service's returned object or row count into a "result" code: 0 for success, -1 for failure, and
 * -2 forwarded from delete outcomes. Failures are logged with their stack trace; most handlers
 * then rethrow a WebException, while updateFolderParents and updateIfFolder answer with result -1
 * instead. The controller keeps no state beyond the two injected beans.
 */
package com.evvirio.eai.developer.project.controller;

import com.evvirio.eai.developer.devtool.vo.DevIfFilterVO;
import com.evvirio.eai.developer.devtool.vo.DevInterfaceVO;
import com.evvirio.eai.developer.project.service.DevProjectService;
import com.evvirio.eai.developer.project.vo.DevFolderVO;
import com.evvirio.eai.developer.project.vo.DevProjectVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;
import com.evvirio.eai.web.common.util.StringUtils;
import com.evvirio.eai.web.security.userinfo.vo.UserInfoVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/development/developer/project")
public class DevProjectController {
    private static final Logger LOG = LoggerFactory.getLogger(DevProjectController.class);

    /**
     * All persistence goes through this singleton service; handlers hold nothing between requests,
     * so concurrent calls share only this bean.
     */
    @Autowired
    private DevProjectService devProjectService;

    /**
     * Used only by selectProject, to localize its error text.
     */
    @Autowired
    private MessageSource msgSrc;

    /**
     * Rejects a project whose name fails StringUtils.isNull with -1 before the session or the
     * service is touched; otherwise it stamps the caller's user id and returns the DevFolderVO the
     * service creates under the "folder" key.
     */
    @RequestMapping(value="/insertProject", method = {RequestMethod.POST})
    @ResponseBody
    public Map<String, Object> insertProject(@RequestBody DevProjectVO devProjectVO) throws Exception {
        Map<String, Object> result = new HashMap<>();
        try {
            if (StringUtils.isNull(devProjectVO.getPjtNm())) {
                result.put("result", -1);
            } else {
                HttpSession session = CommonUtils.getSession();
                // If the session has no "userInfo" attribute, getUserId on the null reference
                // throws, and the catch below turns that into a WebException.
                UserInfoVO userInfoVO = (UserInfoVO)session.getAttribute("userInfo");
                devProjectVO.setUserId(userInfoVO.getUserId());

                // A null return from the service is the only failure signal here and maps to -1.
                DevFolderVO devFolderVO = devProjectService.insertProject(devProjectVO);
                if (devFolderVO != null) {
                    result.put("result", 0);
                    result.put("folder", devFolderVO);
                } else {
                    result.put("result", -1);
                }
            }

            return result;

        } catch (Exception e) {
            // Logs the full stack trace as one line, then rethrows with code "0402", the same code
            // every rethrowing handler in this class uses.
            LOG.error(new StringBuilder("[DevProjectController] >> insertProject :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
            throw new WebException("신규 프로젝트 생성 중 문제가 발생하였습니다.", e, "0402");
        }
    }

    /**
     * Renames a project, but the payload is a DevFolderVO and the name checked is its folderNm;
     * the user id is set before init() runs.
     */
    @RequestMapping(value="/updateProject", method = {RequestMethod.POST})
    @ResponseBody
    public Map<String, Object> updateProject(@RequestBody DevFolderVO devFolderVO) throws Exception {
        Map<String, Object> result = new HashMap<>();
        try {
            if (StringUtils.isNull(devFolderVO.getFolderNm())) {
                result.put("result", -1);
            } else {
                HttpSession session = CommonUtils.getSession();
                UserInfoVO userInfoVO = (UserInfoVO)session.getAttribute("userInfo");
                devFolderVO.setUserId(userInfoVO.getUserId());
                // 데이터 초기화
                devFolderVO.init();

                // Any positive row count counts as success, so updating several rows still answers
                // 0.
                int cnt = devProjectService.updateProject(devFolderVO);

                if (cnt > 0) {
                    result.put("result", 0);
                } else {
                    result.put("result", -1);
                }
            }

            return result;

        } catch (Exception e) {
            LOG.error(new StringBuilder("[DevProjectController] >> updateProject :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
            throw new WebException("프로제트명 업데이트 중 문제가 발생하였습니다.", e, "0402");
        }
    }

    /**
     * Has no name check; the service's count maps to three outcomes: positive gives 0, exactly -2
     * gives -2, and anything else, including 0, gives -1.
     */
    @RequestMapping(value="/deleteProject", method = {RequestMethod.POST})
    @ResponseBody
    public Map<String, Object> deleteProject(@RequestBody DevFolderVO devFolderVO) throws Exception {
        Map<String, Object> result = new HashMap<>();
        try {
            HttpSession session = CommonUtils.getSession();
            UserInfoVO userInfoVO = (UserInfoVO)session.getAttribute("userInfo");
            devFolderVO.setUserId(userInfoVO.getUserId());

            int cnt = devProjectService.deleteProject(devFolderVO);

            if (cnt > 0) {
                result.put("result", 0);
            } else if (cnt == -2) {
                result.put("result", -2);
            } else {
                result.put("result", -1);
            }

            return result;

        } catch (Exception e) {
            LOG.error(new StringBuilder("[DevProjectController] >> deleteProject :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
            throw new WebException("프로젝트 삭제 중 문제가 발생하였습니다.", e, "0402");
        }
    }

    /**
     * The incoming VO describes the parent folder and is rewritten in place to describe the new
     * child; for example, a parent with folderNo 7 and depth 1 becomes a request for a folder with
     * parentFolderNo 7, depth 2 and folderNo 0.
     */
    @RequestMapping(value="/insertFolder", method = {RequestMethod.POST})
    @ResponseBody
    public Map<String, Object> insertFolder(@RequestBody DevFolderVO devFolderVO) throws Exception {
        Map<String, Object> result = new HashMap<>();
        try {
            if (StringUtils.isNull(devFolderVO.getFolderNm())) {
                result.put("result", -1);
            } else {
                devFolderVO.setFolderDepth(devFolderVO.getFolderDepth()+1);
                // This must read getFolderNo before the next line zeroes it, or the parent link
                // would be lost.
                devFolderVO.setParentFolderNo(devFolderVO.getFolderNo());
                devFolderVO.setFolderNo(0);
                // The service's returned VO replaces the local reference, so the "folder" entry is
                // whatever the service built, and null yields -1.
                devFolderVO = devProjectService.insertFolder(devFolderVO);

                if (devFolderVO != null) {
                    result.put("result", 0);
                    result.put("folder", devFolderVO);
                } else {
                    result.put("result", -1);
                }
            }

            return result;

        } catch (Exception e) {
            LOG.error(new StringBuilder("[DevProjectController] >> insertFolder :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
            throw new WebException("폴더 생성 중 문제가 발생하였습니다.", e, "0402");
        }
    }

    /**
     * Like insertFolder and deleteFolder, adds one to the client's depth before calling the
     * service, so a client sending depth 2 makes the service receive 3; folderNo is kept as sent.
     */
    @RequestMapping(value="/updateFolder", method = {RequestMethod.POST})
    @ResponseBody
    public Map<String, Object> updateFolder(@RequestBody DevFolderVO devFolderVO) throws Exception {
        Map<String, Object> result = new HashMap<>();
        try {
            if (StringUtils.isNull(devFolderVO.getFolderNm())) {
                result.put("result", -1);
            } else {
                devFolderVO.setFolderDepth(devFolderVO.getFolderDepth()+1);
                int cnt = devProjectService.updateFolder(devFolderVO);

                if (cnt > 0) {
                    result.put("result", 0);
                } else {
                    result.put("result", -1);
                }
            }

            return result;
        } catch (Exception e) {
            LOG.error(new StringBuilder("[DevProjectController] >> updateFolder :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
            throw new WebException("폴더명 업데이트 중 발생하였습니다.", e, "0402");
        }
    }

    /**
     * Stamps the session user and applies the same +1 depth step as the other folder handlers,
     * then maps the count exactly as deleteProject does.
     */
    @RequestMapping(value="/deleteFolder", method = {RequestMethod.POST})
    @ResponseBody
    public Map<String, Object> deleteFolder(@RequestBody DevFolderVO devFolderVO) throws Exception {
        Map<String, Object> result = new HashMap<>();
        try {
            HttpSession session = CommonUtils.getSession();
            UserInfoVO userInfoVO = (UserInfoVO)session.getAttribute("userInfo");
            devFolderVO.setUserId(userInfoVO.getUserId());
            devFolderVO.setFolderDepth(devFolderVO.getFolderDepth()+1);

            int cnt = devProjectService.deleteFolder(devFolderVO);

            // 삭제 시 삭제된 row 확인용
            if (cnt > 0) {
                result.put("result", 0);
            } else if (cnt == -2) {
                result.put("result", -2);
            } else {
                result.put("result", -1);
            }

            return result;

        } catch (Exception e) {
            LOG.error(new StringBuilder("[DevProjectController] >> deleteFolder :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
            throw new WebException("폴더 삭제 중 문제가 발생하였습니다.", e, "0402");
        }
    }

    /**
     * Maps only three exact counts: 1 gives 0, 0 gives -1, and -1 gives -2; any other count, such
     * as 2, returns an empty map with no "result" key.
     */
    @RequestMapping(value="/deleteIf", method = {RequestMethod.POST})
    @ResponseBody
    public Map<String, Object> deleteIf(@RequestBody DevInterfaceVO devInterfaceVO) throws Exception {
        Map<String, Object> result = new HashMap<>();
        try {
            // No session user is stamped here, unlike the folder and project handlers.
            devInterfaceVO.init();

            int cnt = devProjectService.deleteIf(devInterfaceVO);

            if (cnt == 1) {
                result.put("result", 0);
            } else if (cnt == 0) {
                result.put("result", -1);
            } else if (cnt == -1) {
                result.put("result", -2);
            }

            return result;

        } catch (Exception e) {
            LOG.error(new StringBuilder("[DevProjectController] >> deleteIf :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
            throw new WebException("Interface 삭제 중 문제가 발생하였습니다.", e, "0402");
        }
    }

    /**
     * Unlike the rethrowing handlers, a failure here, including a missing session user, is logged
     * and answered as result -1, so the client never sees a WebException from this endpoint.
     */
    @RequestMapping(value="/updateFolderParents", method = {RequestMethod.POST})
    @ResponseBody
    public Map<String, Object> updateFolderParents(@RequestBody DevFolderVO devFolderVO) throws Exception {
        Map<String, Object> result = new HashMap<>();
        try {
            HttpSession session = CommonUtils.getSession();
            UserInfoVO userInfoVO = (UserInfoVO)session.getAttribute("userInfo");
            devFolderVO.setUserId(userInfoVO.getUserId());
            // 데이터 초기화
            devFolderVO.init();

            int cnt = devProjectService.updateFolderParents(devFolderVO);
            if (cnt > 0) {
                result.put("result", 0);
            } else {
                result.put("result", -1);
            }
        } catch (Exception e) {
            LOG.error(new StringBuilder("[DevProjectController] >> updateFolderParents :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
            // The return sits after the try/catch so both the success path and this fallback reach
            // it.
            result.put("result", -1);
        }
        return result;
    }

    /**
     * Also swallows errors into -1; the success path returns inside the try, and the return after
     * the catch serves only the failure path.
     */
    @RequestMapping(value="/updateIfFolder", method = {RequestMethod.POST})
    @ResponseBody
    public Map<String, Object> updateIfFolder(@RequestBody DevInterfaceVO devInterfaceVO) throws Exception {
        Map<String, Object> result = new HashMap<>();
        try {
            devInterfaceVO.init();

            // A positive count means the interface's folder was updated; 0 rows is reported as -1.
            int cnt = devProjectService.updateIfFolder(devInterfaceVO);

            if (cnt > 0) {
                result.put("result", 0);
            } else {
                result.put("result", -1);
            }

            return result;
        } catch (Exception e) {
            LOG.error(new StringBuilder("[DevProjectController] >> updateIfFolder :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
            result.put("result", -1);
        }

        return result;
    }

    /**
     * Returns the bare list, not a result map; the empty list assigned first is replaced by the
     * service's list before it is returned.
     */
    @RequestMapping(value="/selectProject", method = {RequestMethod.POST})
    @ResponseBody
    public List<DevInterfaceVO> selectProject(@RequestBody DevIfFilterVO devIfFilterVO) throws Exception {
        List<DevInterfaceVO> result = new ArrayList<>();
        try {
            devIfFilterVO.init();

            result = devProjectService.selectInterfaceList(devIfFilterVO);

            return result;
        } catch (Exception e) {
            LOG.error(new StringBuilder("[DevProjectController] >> selectProject :: Error > ").append(CommonUtils.getPrintStackTrace(e)).toString());
            // The error text is fetched from the message source by key "10002" in the current
            // request's locale, not hard-coded like the other handlers' messages.
            throw new WebException(msgSrc.getMessage("10002", null, LocaleContextHolder.getLocale()), e, "0402");
        }
    }
}
