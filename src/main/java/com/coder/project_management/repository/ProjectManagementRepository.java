/*
 * Spring Data JPA repository for project records keyed by a String ID. The prefix query sorts by
 * ID length before text, so PRJ/2025/1000 ranks above PRJ/2025/999, which plain string order would
 * put first. The caller's Pageable caps how many rows come back. Derived queries cover lookups by
 * project, login and status, deletion scoped to a login, and existence checks.
 */
package com.coder.project_management.repository;

import com.coder.project_management.model.ProjectManagement;

import java.util.List;
import java.util.Optional;

import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ProjectManagementRepository extends JpaRepository<ProjectManagement, String> {
	public Optional<ProjectManagement> findByProjectId(String projectId);
	// used for list .get(0) is to fetch the latest project
	@Query("""
			SELECT p.projectId
			FROM ProjectManagement p
			WHERE p.projectId LIKE CONCAT(:prefix, '%')
			ORDER BY LENGTH(p.projectId) DESC, p.projectId DESC
			""")
  	List<String> findTopProjectByPrefix(@Param("prefix") String prefix, Pageable pageable);
  	
  	public List<ProjectManagement> findAllByLoginId(String loginId);
  	
  	/**
  	 * Matches all three fields exactly; the service treats any hit as an already stored duplicate.
  	 */
  	@Query("""
			SELECT p FROM ProjectManagement p
			WHERE p.projectTitle = :projectTitle
			AND p.projectCategory = :projectCategory
			AND p.loginId = :loginId
			""")
  	public Optional<ProjectManagement> checkDuplicateProject(@Param("projectTitle") String projectTitle, @Param("projectCategory") String projectCategory, @Param("loginId") String loginId);

	public void deleteByProjectIdAndLoginId(String projectId, String loginId);
	public boolean existsByProjectTitleAndProjectCategoryAndLoginId(String projectTitle, String projectCategory, String loginId);

	public List<ProjectManagement> findAllByStatus(String status);
}
