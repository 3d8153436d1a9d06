package com.evvirio.eai.server.common.hazelcast;

import com.hazelcast.config.Config;
import com.hazelcast.config.MemberAttributeConfig;
import com.hazelcast.core.Hazelcast;
import com.hazelcast.core.HazelcastInstance;
import com.hazelcast.core.Member;
import com.evvirio.eai.server.common.util.CommonUtils;

import java.util.Set;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Class Name : HazelCastManager.java
 * Description : Hazelcast를 이용하는 Class
 */
@Component("hazelCastManager")
public class HazelCastManager {
	//Common
	private static final Logger LOG					= LoggerFactory.getLogger(HazelCastManager.class);

	
	/**
	 * The spaces after the colons become part of the defaults, so an unset property gives "
	 * EVVIRIO_HZ", " SVR0000001" and " 5701"; the int conversion must accept the padded port.
	 */
	@Value("${hazelcast.name: EVVIRIO_HZ}")
	private String			cluster_name;
	@Value("${SERVER_ID: SVR0000001}")
	private String			cluster_instance;
	@Value("${hazelcast.port: 5701}")
	private int				cluster_port;	


	/**
	 * Stays null when init fails, because errors are only logged; callers of getInstance must
	 * handle null.
	 */
	private HazelcastInstance hazelcastInstance;
	
	public HazelcastInstance getInstance() {
		return this.hazelcastInstance;
	}
	/**
	 *  Hazelcast 설정과 인스턴스 생성
	 */
	@PostConstruct
	public void init() {		
		// Multicast join plus auto-increment over 20 ports (e.g. 5701-5720) lets several nodes on
		// one host join the same named group without TCP member lists.
		try {
			// Hazelcast config 생성 
			Config config = new Config();
			// Cluster 명을 세팅한다.
			config.setInstanceName(cluster_name);
			// log type을 슬러프로깅 설정명과 동일 하게 설정한다. 
			config.setProperty("hazelcast.logging.type", "slf4j");
			// 클러스터 접속 그룹(보안) 이름을 세팅한다. 
			config.getGroupConfig().setName(cluster_name);

			// 포트 및 AutoIncrement 설정
			config.getNetworkConfig().setPort(cluster_port).setPortCount(20);
			config.getNetworkConfig().setPortAutoIncrement(true);

			// mulitcast 설정 및 tcp_ip설정
			config.getNetworkConfig().getJoin().getMulticastConfig().setEnabled(true);
			config.getNetworkConfig().getJoin().getTcpIpConfig().setEnabled(false);
			
			// 로컬 member ID 설정
			MemberAttributeConfig memberConfig = new MemberAttributeConfig();
			memberConfig.setStringAttribute("InstanceID", cluster_instance);
			
			config.setMemberAttributeConfig(memberConfig);

			// Hz 인스턴스 생성
			hazelcastInstance = Hazelcast.newHazelcastInstance(config);		

			// 다른 member가 있는지 확인한다. 
			Set<Member> members = hazelcastInstance.getCluster().getMembers();			
			// A remote member that has the same InstanceID only produces an info log; startup
			// carries on and both members stay in the cluster.
			for (Member member : members) {
				String id = member.getStringAttribute("InstanceID");
				if (!member.localMember()) {					
					if(id != null && id.equals(cluster_instance)) {
						LOG.info(new StringBuilder("### Clustering Member ID : ").append(cluster_instance).append(" is already exist.").toString());
					}
				}
			}
		}catch(Exception ex) {		
			// Any failure is swallowed so Spring startup goes on without a Hazelcast instance.
			LOG.error(new StringBuilder("[HazelCastManager] >> init :: Error > ").append(CommonUtils.getPrintStackTrace(ex)).toString());
		}
	}

}
