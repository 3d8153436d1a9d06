/*
 * Exposes two POST endpoints that add or remove a "frequently used" component entry for the
 * current user. Each handler stamps the request body with the logged-in user's ID, passes it to
 * DevObjectService and turns the returned row count into a JSON result code, where 0 means
 * success. Any exception is logged with its stack trace and rethrown as a WebException with code
 * "0101".
 */
package com.evvirio.eai.developer.object.controller;

import com.evvirio.eai.developer.object.service.DevObjectService;
import com.evvirio.eai.developer.object.vo.DevFrequentlyVO;
import com.evvirio.eai.web.common.exception.WebException;
import com.evvirio.eai.web.common.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * @Class Name : DevObjectController
 * @Description : Toolbox 관리를 위한 Controller
 */
@Controller
@RequestMapping("/development/developer/object")
public class DevObjectController {

	private static final Logger LOG = LoggerFactory.getLogger(DevObjectController.class);
	
	@Autowired
	private DevObjectService devObjectService;

	/**
	 * @Method Name : insertFrequentlyComp
	 * @Description : Frequently Used 컴포넌트 추가하는 Controller
	 */
	@RequestMapping(value = "/insertFrequentlyComp", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> insertFrequentlyComp(@RequestBody DevFrequentlyVO devFrequentlyVO) throws Exception{

		Map<String, Object> result = new HashMap<String, Object>();

		try {
			
			// 유저 ID 받아오기
			String userId = CommonUtils.getUserId();
			// The session user ID overwrites any userId sent in the request body, so an entry is
			// always added for the caller.
			devFrequentlyVO.setUserId(userId);
			
			// FrequentlyComp Insert
			int cnt = devObjectService.insertFrequentlyComp(devFrequentlyVO);
			
			
			// Insert 성공시 0, 결과가 -1이면 -1 반환
			if (cnt == 1) {
				result.put("result", 0);
			}
			else if(cnt == -1) {
				result.put("result", cnt);
			}
			
			// Only counts of 1 and -1 set a key, so a count such as 0 or 2 returns an empty map
			// with no "result" entry.
			return result;
			
		} catch (Exception e) {
			LOG.error("[DevObjectController] >> insertFrequentlyComp :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException("Frequently used 추가 중 문제가 발생하였습니다.", e, "0101");

		}
	}
	
	/**
	 * @Method Name : deleteFrequentlyComp
	 * @Description : Frequently Used 컴포넌트 삭제하는 Controller
	 */
	@RequestMapping(value = "/deleteFrequentlyComp", method = RequestMethod.POST)
	@ResponseBody
	public Map<String, Object> deleteFrequentlyComp(@RequestBody DevFrequentlyVO devFrequentlyVO) throws Exception{

		Map<String, Object> result = new HashMap<String, Object>();

		try {
			
			// 유저 ID 받아오기
			String userId = CommonUtils.getUserId();
			// The user ID comes from the session here too, so the delete is limited to the
			// caller's entry.
			devFrequentlyVO.setUserId(userId);
			
			// FrequentlyComp Delete
			int cnt = devObjectService.deleteFrequentlyComp(devFrequentlyVO);
			
			// Delete 성공시
			if (cnt == 1) {
				result.put("result", 0);
			}
			// Delete 실패시
			else {
				// Unlike insert, any count other than 1 maps to -1. A delete that matched no row
				// (count 0) or several rows (count 2) is therefore reported as failure.
				result.put("result", -1);
			}
			
			return result;
			
		} catch (Exception e) {
			LOG.error("[DevObjectController] >> deleteFrequentlyComp :: Error > " + CommonUtils.getPrintStackTrace(e));
			throw new WebException("Frequently used 삭제 중 문제가 발생하였습니다.", e, "0101");

		}
	}
}
