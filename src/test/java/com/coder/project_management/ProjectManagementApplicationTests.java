/*
 * End-to-end tests that drive the project and expense REST endpoints through MockMvc against the
 * full Spring context, then check the JSON responses and repository state. Each test starts from
 * empty tables and creates projects through the saveAll helper, so generated ids run from
 * PRJ/<current year>/001 upward. The tests pin down id numbering, duplicate-title handling,
 * lookups by id and status, updates, single and multiple deletes, and how expenses add up to a
 * project's total and mark it COMPLETED once its target is reached.
 */
package com.coder.project_management;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.coder.project_management.expense.repository.ExpenseRepository;
import com.coder.project_management.model.ProjectManagement;
import com.coder.project_management.repository.ProjectManagementRepository;

import java.time.LocalDate;
import java.time.Year;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

@SpringBootTest
@AutoConfigureMockMvc
class ProjectManagementApplicationTests {

    static final String BASE = "/project_management_service";
    /**
     * Prefix of each generated project id, built from the current year so the expectations hold
     * whenever the tests run.
     */
    static final String PRJ = "PRJ/" + Year.now().getValue() + "/";

    @Autowired
    MockMvc mvc;
    @Autowired
    ProjectManagementRepository projectRepository;
    @Autowired
    ExpenseRepository expenseRepository;

    @BeforeEach
    void emptyTables() {
        // Both tables are cleared before every test so the expected ids 001 and EXP01 hold
        // regardless of the order the tests run in.
        expenseRepository.deleteAll();
        projectRepository.deleteAll();
    }

    /**
     * Builds one project's JSON with a fixed category, login id and target amount of 500; a null
     * status becomes the JSON literal null, so project("A", null) ends with "status":null}.
     */
    static String project(String title, String status) {
        return "{\"projectTitle\":\"" + title + "\",\"projectCategory\":\"Health\",\"loginId\":\"u1\","
                + "\"projectTargetAmount\":500,\"status\":" + (status == null ? null : "\"" + status + "\"") + "}";
    }

    /**
     * Sends the given project objects as one JSON array, so saveAll(a, b) posts [a,b].
     */
    ResultActions saveAll(String... projects) throws Exception {
        return mvc.perform(post(BASE + "/saveAll").contentType(MediaType.APPLICATION_JSON)
                .content("[" + String.join(",", projects) + "]"));
    }

    @Test
    void saveAllNumbersFromHighestStoredIdAndSkipsDuplicates() throws Exception {
        // With A given twice, A and B get 001 and 002, and the second A is reported in
        // duplicateMessages rather than failing the request; the creation date is today.
        saveAll(project("A", null), project("B", null), project("A", null)).andExpect(status().isCreated())
                .andExpect(jsonPath("$.savedProjects[*].projectId").value(contains(PRJ + "001", PRJ + "002")))
                .andExpect(jsonPath("$.savedProjects[0].projectCreationDate").value(LocalDate.now().toString()))
                .andExpect(jsonPath("$.duplicateMessages").value(contains("Project already exists for Title: A")));
        // After 001 is deleted, 002 is the highest stored id, so the next new project gets 003
        // even though only one row remains; B is refused as a duplicate.
        mvc.perform(delete(BASE + "/delete/" + PRJ + "001")).andExpect(status().isOk());

        saveAll(project("B", null), project("C", null)).andExpect(status().isCreated())
                .andExpect(jsonPath("$.savedProjects[*].projectId").value(contains(PRJ + "003")))
                .andExpect(jsonPath("$.duplicateMessages").value(contains("Project already exists for Title: B")));

        // Rows inserted directly with codes 999 and 1000 show that the next number comes from the
        // numeric maximum: compared as strings, 999 would sort above 1000, yet D must get 1001.
        for (String code : new String[] {"999", "1000"}) {
            // Only the id is set; every other field keeps its default.
            ProjectManagement stored = new ProjectManagement();
            stored.setProjectId(PRJ + code);
            projectRepository.save(stored);
        }
        saveAll(project("D", null)).andExpect(jsonPath("$.savedProjects[*].projectId").value(contains(PRJ + "1001")));
    }

    @Test
    void readOneAndAllAndByStatus() throws Exception {
        saveAll(project("A", "ACTIVE"), project("B", "COMPLETED"));

        // A was saved first, so it holds 001.
        mvc.perform(get(BASE + "/single/" + PRJ + "001")).andExpect(status().isOk())
                .andExpect(jsonPath("$.projectTitle").value("A"));
        // An unknown id answers 404 with a plain-text message instead of JSON.
        mvc.perform(get(BASE + "/single/" + PRJ + "999")).andExpect(status().isNotFound())
                .andExpect(content().string("Project record does not exist!"));
        mvc.perform(get(BASE + "/getAllProjects")).andExpect(jsonPath("$", hasSize(2)));
        mvc.perform(get(BASE + "/fetchAllProjectExpenseByStatus/ACTIVE"))
                .andExpect(jsonPath("$[*].projectTitle").value(contains("A")));
        // Only B was saved with status COMPLETED, so it is the only project returned.
        mvc.perform(get(BASE + "/completed")).andExpect(jsonPath("$[*].projectTitle").value(contains("B")));
    }

    @Test
    void updateStoresNewFieldsAndAnswers404ForUnknownId() throws Exception {
        saveAll(project("A", null));
        // Every field differs from what project() sent, so each assertion below proves that this
        // field was overwritten.
        String body = "{\"projectTitle\":\"New\",\"projectDescription\":\"D\",\"projectTargetAmount\":900,"
                + "\"projectCategory\":\"Edu\",\"projectImage\":\"i.png\",\"projectLocation\":\"Pune\",\"loginId\":\"u2\"}";

        mvc.perform(put(BASE + "/update/" + PRJ + "001").contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(status().isOk()).andExpect(jsonPath("$.projectTitle").value("New"));
        // The project is read again to confirm the change was stored and not merely echoed in the
        // update response.
        mvc.perform(get(BASE + "/single/" + PRJ + "001"))
                .andExpect(jsonPath("$.projectDescription").value("D"))
                .andExpect(jsonPath("$.projectTargetAmount").value(900.0))
                .andExpect(jsonPath("$.projectCategory").value("Edu"))
                .andExpect(jsonPath("$.projectImage").value("i.png"))
                .andExpect(jsonPath("$.projectLocation").value("Pune"))
                .andExpect(jsonPath("$.loginId").value("u2"));
        // Updating an id that was never created is a 404, not an insert.
        mvc.perform(put(BASE + "/update/" + PRJ + "999").contentType(MediaType.APPLICATION_JSON).content(body))
                .andExpect(status().isNotFound());
    }

    @Test
    void deleteOneThenAgainIs404AndDeleteMultiplePassesOverUnknownIds() throws Exception {
        saveAll(project("A", null), project("B", null), project("C", null));

        // A successful delete returns the boolean body true.
        mvc.perform(delete(BASE + "/delete/" + PRJ + "001")).andExpect(status().isOk())
                .andExpect(content().string("true"));
        // The row is already gone, so a second delete of the same id is a 404.
        mvc.perform(delete(BASE + "/delete/" + PRJ + "001")).andExpect(status().isNotFound());

        // A list that mixes an existing id and an unknown one still returns 200 and true; 002 is
        // removed and 999 is passed over, which leaves only C.
        mvc.perform(post(BASE + "/delete-multiple").contentType(MediaType.APPLICATION_JSON)
                .content("[\"" + PRJ + "002\",\"" + PRJ + "999\"]"))
                .andExpect(status().isOk()).andExpect(content().string("true"));
        mvc.perform(get(BASE + "/getAllProjects")).andExpect(jsonPath("$[*].projectTitle").value(contains("C")));
    }

    static final String EXPENSES = "/expense_service";

    /**
     * Posts one expense for the given project id, with the vendor and payment mode fixed.
     */
    ResultActions saveExpense(String projectId, String name, int amount) throws Exception {
        return mvc.perform(post(EXPENSES + "/saveExpense").contentType(MediaType.APPLICATION_JSON)
                .content("{\"projectId\":\"" + projectId + "\",\"expenseName\":\"" + name + "\",\"expenseAmount\":"
                        + amount + ",\"vendorName\":\"V\",\"paymentMode\":\"UPI\"}"));
    }

    @Test
    void expensesAddToTotalAndCompleteProjectAtTarget() throws Exception {
        saveAll(project("A", null));

        // The first expense in an empty table gets EXP01 and today's date.
        saveExpense(PRJ + "001", "Tents", 200).andExpect(status().isCreated())
                .andExpect(jsonPath("$.expenseId").value("EXP01"))
                .andExpect(jsonPath("$.expenseDate").value(LocalDate.now().toString()));
        // A total of 200 is below the target of 500, so the status stays null and /completed stays
        // empty.
        mvc.perform(get(BASE + "/single/" + PRJ + "001"))
                .andExpect(jsonPath("$.expense").value(200.0)).andExpect(jsonPath("$.status").isEmpty());
        mvc.perform(get(BASE + "/completed")).andExpect(jsonPath("$").isEmpty());

        // 200 + 300 reaches the target of 500 exactly, which sets COMPLETED, and both status
        // queries then return the project.
        saveExpense(PRJ + "001", "Food", 300).andExpect(jsonPath("$.expenseId").value("EXP02"));
        mvc.perform(get(BASE + "/single/" + PRJ + "001"))
                .andExpect(jsonPath("$.expense").value(500.0)).andExpect(jsonPath("$.status").value("COMPLETED"));
        mvc.perform(get(BASE + "/completed")).andExpect(jsonPath("$[*].projectId").value(contains(PRJ + "001")));
        mvc.perform(get(BASE + "/fetchAllProjectExpenseByStatus/COMPLETED"))
                .andExpect(jsonPath("$[*].projectId").value(contains(PRJ + "001")));

        // The listing returns the project's expenses in the order they were saved, with amounts as
        // decimals.
        mvc.perform(get(EXPENSES + "/getAllExpensesByProjectId/" + PRJ + "001")).andExpect(status().isOk())
                .andExpect(jsonPath("$[*].expenseName").value(contains("Tents", "Food")))
                .andExpect(jsonPath("$[*].expenseAmount").value(contains(200.0, 300.0)));

        // After EXP01 is removed only one row is left, yet the next id is EXP03, so expense
        // numbering does not come from the row count; a zero amount is also accepted.
        expenseRepository.deleteById("EXP01");
        saveExpense(PRJ + "001", "Water", 0).andExpect(jsonPath("$.expenseId").value("EXP03"));
    }

    @Test
    void expenseForUnknownProjectIs404AndStoresNothing() throws Exception {
        saveAll(project("A", null));

        // An expense for a project that does not exist is rejected with 404.
        saveExpense(PRJ + "777", "Tents", 200).andExpect(status().isNotFound());
        // Nothing was stored for the rejected expense, so the listing is empty.
        mvc.perform(get(EXPENSES + "/getAllExpensesByProjectId/" + PRJ + "777")).andExpect(jsonPath("$").isEmpty());
        // The failed attempt used up no number, so the first accepted expense still gets EXP01.
        saveExpense(PRJ + "001", "Tents", 200).andExpect(jsonPath("$.expenseId").value("EXP01"));
    }
}
